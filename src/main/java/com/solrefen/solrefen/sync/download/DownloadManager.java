package com.solrefen.solrefen.sync.download;

import android.content.Intent;
import android.util.SparseArray;

import app.intercom.SyncCoordinator;
import app.upload.DownloadCategory;
import app.upload.DownloadSyncInfo;

import com.solrefen.solrefen.repository.ktrepositories.AccessRightRepository;
import com.solrefen.solrefen.repository.ktrepositories.ActivityRepository;
import com.solrefen.solrefen.repository.ktrepositories.ChapterRepository;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.CustomFieldRepository;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.EmployeeRepository;
import com.solrefen.solrefen.repository.ktrepositories.FolderRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormTemplateRepository;
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository;
import com.solrefen.solrefen.repository.ktrepositories.LicenseRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.ModuleRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteBaseLinkRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepository2;
import com.solrefen.solrefen.repository.ktrepositories.PackageRepository;
import com.solrefen.solrefen.repository.ktrepositories.ParentCellRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.repository.ktrepositories.ReportColumnDefRepository;
import com.solrefen.solrefen.repository.ktrepositories.ReportConfigRepository;
import com.solrefen.solrefen.repository.ktrepositories.ReportRequestRepository;
import com.solrefen.solrefen.repository.ktrepositories.SignatureRepository;
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository;
import com.solrefen.solrefen.repository.ktrepositories.TagRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.sync.download.ktgethandlers.AccessRightGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ActivityGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.AttachmentDocumentGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ChapterGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ContactDetailsGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.CustomFieldGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.DocumentGetHandler2;
import com.solrefen.solrefen.sync.download.ktgethandlers.EmployeeGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.FolderGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.FormGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.FormTemplateGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.IssueTypeGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.LicenseGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.MeetingGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ModuleGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.NoteBaseLinkGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.NoteGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.NoteProjectStatusGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.PackageGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ParentCellGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ProjectGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ReportColumnDefBaseGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ReportConfigGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ReportRequestGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.SignatureGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.SubCellGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.TagGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.UserGetHandler;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.MapUtils;
import com.solrefen.solrefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives per-downloader results through SyncServiceDownloader.SyncCallback and the first-sync
 * signal through SyncFeatureCoordinator.FirstSyncListener, so both callback paths land on the same
 * instance and share its fields.
 */
public class DownloadManager implements SyncServiceDownloader.SyncCallback, SyncFeatureCoordinator.FirstSyncListener {

    /**
     * Static, so anything synchronized on it is serialized across every DownloadManager instance
     * in the process, not just within one. Replacing it with a per-instance lock would let two
     * managers interleave.
     */
    private static final Object LOCK = new Object();
    private SyncServiceDownloader signatureDownloader;
    private SyncServiceDownloader employeeDownloader;
    private SyncServiceDownloader noteBaseLinkDownloader;
    /**
     * Feature coordinators sit above the individual downloaders. Each field holds one coordinator,
     * and the listener interface implemented here is the hook for their first-sync notification.
     */
    private SyncFeatureCoordinator rootFeature;
    private SyncFeatureCoordinator allFeature;
    private SyncFeatureCoordinator projectsFeature;
    private SyncFeatureCoordinator participantsFeature;
    private SyncFeatureCoordinator unscopedFeature;
    private SyncFeatureCoordinator notesFeature;
    private SyncFeatureCoordinator meetingsFeature;
    private SyncFeatureCoordinator documentsFeature;
    /**
     * Category-level managers, one per group. They are held separately from the feature
     * coordinators above.
     */
    private CategoryDownloadManager projectGroup;
    private CategoryDownloadManager pointsGroup;
    private CategoryDownloadManager formsGroup;
    private CategoryDownloadManager documentsGroup;
    private CategoryDownloadManager othersGroup;
    private SyncServiceDownloader feedDownloader;
    private SyncFeatureCoordinator activityFeature;
    /**
     * A Set, so registering the same downloader twice keeps a single entry and it is counted once.
     * Identity follows SyncServiceDownloader's own equals and hashCode.
     */
    private Set<SyncServiceDownloader> downloaders;
    private SyncFeatureCoordinator formsFeature;
    private SyncFeatureCoordinator formTemplatesFeature;
    /**
     * A List, not a Set, so it may hold duplicates and keeps insertion order. Anything that walks
     * it for per-project work sees repeated ids more than once.
     */
    private List<String> projectIds;
    /**
     * Each downloader below also has its own field, apart from the downloaders set, so a specific
     * one can be reached directly. A downloader referenced here and added to the set is the same
     * object in both places.
     */
    private SyncServiceDownloader projectDownloader;
    private SyncServiceDownloader licenseDownloader;
    private SyncServiceDownloader packageDownloader;
    private SyncServiceDownloader moduleDownloader;
    private SyncServiceDownloader reportColumnDefBaseDownloader;
    private SyncServiceDownloader userDownloader;
    private SyncServiceDownloader projectsDownloader;
    private SyncServiceDownloader participantsDownloader;
    private SyncServiceDownloader categoryDownloader;
    private SyncServiceDownloader attachmentsDownloader;
    private SyncServiceDownloader parentCellDownloader;
    private SyncServiceDownloader subCellDownloader;
    private SyncServiceDownloader noteProjectStatusDownloader;
    private SyncServiceDownloader reportConfigDownloader;
    private SyncServiceDownloader meetingsDownloader;
    private SyncServiceDownloader documentDownloader;
    private SyncServiceDownloader notesScreenDownloader;
    private SyncServiceDownloader meetingsScreenDownloader;
    private SyncServiceDownloader formTemplatesDownloader;
    private SyncServiceDownloader notesDownloader;
    private SyncServiceDownloader customFieldsDownloader;
    private SyncServiceDownloader formDownloader;
    private SyncServiceDownloader tagDownloader;
    private SyncServiceDownloader templateDownloader;
    private SyncArrayHolder unused;
}
