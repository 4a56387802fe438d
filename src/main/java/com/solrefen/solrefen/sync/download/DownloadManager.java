/*
 * Runs the download side of sync. It builds one downloader per kind of data, each pairing a
 * repository with a get handler. Each downloader goes into one of five category groups and into a
 * shared set, and features bundle the downloaders into ordered stages. The public sync methods
 * check the network, then start one feature with a project list and the full, retry and notify
 * flags. Status queries walk the shared downloader set. Downloaders and features report back
 * through onStatusChanged and onFeatureFinished, which forward to the DownloadCallback on the main
 * thread.
 */
package com.solrefen.solrefen.sync.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.intercom.SyncCoordinator;
import app.upload.DownloadCategory;
import app.upload.DownloadSyncInfo;
import app.model.BaseEntity;

import sync.AbstractSyncHandler;

import com.solrefen.solrefen.repository.ktrepositories.AccessRightRepository;
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository;
import com.solrefen.solrefen.repository.ktrepositories.ActivtRepository;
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
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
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
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.sync.download.ktgethandlers.AccessRightGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ActivityGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.AttachmentDocumentGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ChapterGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.ContactDetailsGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.CustomFieldGetHandler;
import com.solrefen.solrefen.sync.download.ktgethandlers.FolderDocumentGetHandler;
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

import androidx.annotation.Nullable;

/**
 * Every downloader receives this instance as its callback and every feature receives it as its
 * listener, both through their constructors, so all progress and finish reports arrive here.
 */
public class DownloadManager implements SyncServiceDownloader.SyncCallback, SyncFeatureCoordinator.FirstSyncListener {

    /**
     * Static, so every DownloadManager instance shares one monitor; here it guards additions to
     * and copies of projectIds, and the in-progress scan in isProjectDownloaded.
     */
    private static final Object LOCK = new Object();
    private SyncServiceDownloader signatureDownloader;
    private SyncServiceDownloader employeeDownloader;
    private SyncServiceDownloader noteBaseLinkDownloader;
    /**
     * Several features hold the same downloader instances (projectDownloader sits in root, all and
     * projects), so a downloader's progress is shared by whichever features contain it.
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
     * Five groups, one per DownloadCategory used here; createDownloader puts each downloader in
     * exactly one, and getDownloadStates reads one status per group.
     */
    private CategoryDownloadManager projectGroup;
    private CategoryDownloadManager pointsGroup;
    private CategoryDownloadManager formsGroup;
    private CategoryDownloadManager documentsGroup;
    private CategoryDownloadManager othersGroup;
    private SyncServiceDownloader feedDownloader;
    private SyncFeatureCoordinator activityFeature;
    /**
     * Holds all 28 downloaders the constructor creates; the status queries, cancelAll and
     * clearState iterate it.
     */
    private Set<SyncServiceDownloader> downloaders;
    private SyncFeatureCoordinator formsFeature;
    private SyncFeatureCoordinator formTemplatesFeature;
    /**
     * Ids collected by startSync with no duplicates; this class only ever adds to it, and
     * clearState resets the project-scoped downloaders for these ids.
     */
    private List<String> projectIds;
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

    /**
     * What the sync coordinator hears from the downloads: a downloader of a project changed state, a
     * project's full download ended, every download ended.
     */
    public interface DownloadCallback {
        /**
         * Posted when a feature finishes and, at that moment, no downloader reports progress for
         * any project.
         */
        void onSyncFinished();

        /**
         * nodeId receives the downloader's API name, not an entity id, as onStatusChanged passes
         * it.
         */
        void onNodeUpdated(String projectId, String nodeId, DownloadCategory category);

        /**
         * Receives the finished feature's project id, which is null for features started without
         * ids, such as root.
         */
        void onProjectCompleted(String nodeId);
    }

    /**
     * Invoked only from runnables posted to mainHandler, so its methods run on the main thread
     * whatever thread reported the change.
     */
    private final DownloadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by refreshRoot until the root feature has run once with success: that run records
     * FIRST_SYNC_DONE.
     */
    private boolean firstSyncPending;

    public DownloadManager(DownloadCallback callback) {
        this.callback = callback;
        // Must be set before the first createDownloader call below, which adds to this set.
        this.downloaders = new HashSet<>();
        this.projectIds = new ArrayList<>();

        // Groups are created first because createDownloader files each new downloader into one of
        // them.
        projectGroup = new CategoryDownloadManager(DownloadCategory.Project);
        pointsGroup = new CategoryDownloadManager(DownloadCategory.Points);
        formsGroup = new CategoryDownloadManager(DownloadCategory.Forms);
        documentsGroup = new CategoryDownloadManager(DownloadCategory.Documents);
        othersGroup = new CategoryDownloadManager(DownloadCategory.Others);

        // referential data, without project id
        projectDownloader = createDownloader(projectGroup, new ProjectRepository(), new ProjectGetHandler());
        userDownloader = createDownloader(projectGroup, new UserRepositoryKt(), new UserGetHandler());
        licenseDownloader = createDownloader(othersGroup, new LicenseRepository(), new LicenseGetHandler());
        moduleDownloader = createDownloader(othersGroup, new ModuleRepository(), new ModuleGetHandler());
        packageDownloader = createDownloader(othersGroup, new PackageRepository(), new PackageGetHandler());
        tagDownloader = createDownloader(othersGroup, new TagRepository(), new TagGetHandler());
        meetingsScreenDownloader = createDownloader(projectGroup, new AccessRightRepository(), new AccessRightGetHandler());
        feedDownloader = createDownloader(projectGroup, new ActivtRepository(), new ActivityGetHandler());
        formTemplatesDownloader = createDownloader(formsGroup, new FormTemplateRepository(), new FormTemplateGetHandler());
        reportConfigDownloader = createDownloader(othersGroup, new ReportConfigRepository(), new ReportConfigGetHandler());
        reportColumnDefBaseDownloader = createDownloader(othersGroup, new ReportColumnDefRepository(), new ReportColumnDefBaseGetHandler());

        // project data: structure
        employeeDownloader = createDownloader(projectGroup, new EmployeeRepository(), new EmployeeGetHandler());
        participantsDownloader = createDownloader(othersGroup, new ContactDetailsRepository(), new ContactDetailsGetHandler());
        categoryDownloader = createDownloader(pointsGroup, new ChapterRepository(), new ChapterGetHandler());
        notesScreenDownloader = createDownloader(pointsGroup, new IssueTypeRepository(), new IssueTypeGetHandler());
        customFieldsDownloader = createDownloader(pointsGroup, new CustomFieldRepository(), new CustomFieldGetHandler());
        parentCellDownloader = createDownloader(pointsGroup, new ParentCellRepository(), new ParentCellGetHandler());
        subCellDownloader = createDownloader(pointsGroup, new SubCellRepository(), new SubCellGetHandler());
        noteProjectStatusDownloader = createDownloader(pointsGroup, new NoteProjectStatusRepository(), new NoteProjectStatusGetHandler());
        projectsDownloader = createDownloader(documentsGroup, new FolderRepository(), new FolderGetHandler());

        // project data: content
        documentDownloader = createDownloader(documentsGroup, new DocumentRepository(), new FolderDocumentGetHandler());
        attachmentsDownloader = createDownloader(documentsGroup, new DocumentRepository(), new AttachmentDocumentGetHandler());
        meetingsDownloader = createDownloader(projectGroup, new MeetingRepository(), new MeetingGetHandler());
        notesDownloader = createDownloader(pointsGroup, new NoteRepositoryKt(), new NoteGetHandler());
        noteBaseLinkDownloader = createDownloader(pointsGroup, new NoteBaseLinkRepository(), new NoteBaseLinkGetHandler());
        formDownloader = createDownloader(formsGroup, new FormRepository(), new FormGetHandler());
        signatureDownloader = createDownloader(formsGroup, new SignatureRepository(), new SignatureGetHandler());
        templateDownloader = createDownloader(projectGroup, new ReportRequestRepository(), new ReportRequestGetHandler());

        // The features are built last because their stages take the downloader instances created
        // above; each addStage call appends one stage, and the stages keep the order in which they
        // were added.
        rootFeature = new SyncFeatureCoordinator("root", this, "FEATURE_PROJECTS_SCREEN")
                .addStage(projectDownloader, userDownloader, licenseDownloader, moduleDownloader, packageDownloader)
                .addStage(tagDownloader, meetingsScreenDownloader, feedDownloader, formTemplatesDownloader, reportConfigDownloader, reportColumnDefBaseDownloader);
        // Covers all 28 downloaders in three stages: the root's five first-stage downloaders, then
        // the root's other six plus the nine structure downloaders (15), then the eight content
        // downloaders.
        allFeature = new SyncFeatureCoordinator("all", this, "FEATURE_PROJECTS_SCREEN", "FEATURE_PARTICIPANTS_SCREEN",
                "FEATURE_DOCUMENTS_SCREEN", "FEATURE_MEETINGS_SCREEN", "FEATURE_NOTES_SCREEN", "FEATURE_FORM_SCREEN", "FEATURE_ACTIVITY_SCREEN")
                .addStage(projectDownloader, userDownloader, licenseDownloader, moduleDownloader, packageDownloader)
                .addStage(tagDownloader, meetingsScreenDownloader, feedDownloader, formTemplatesDownloader, reportConfigDownloader, reportColumnDefBaseDownloader,
                        employeeDownloader, participantsDownloader, categoryDownloader, notesScreenDownloader, customFieldsDownloader,
                        parentCellDownloader, subCellDownloader, noteProjectStatusDownloader, projectsDownloader)
                .addStage(documentDownloader, attachmentsDownloader, meetingsDownloader, notesDownloader, noteBaseLinkDownloader,
                        formDownloader, signatureDownloader, templateDownloader);
        // The per-screen features below reuse those same instances in smaller stage sets, and each
        // one names a single feature key.
        projectsFeature = new SyncFeatureCoordinator("projects", this, "FEATURE_PROJECTS_SCREEN")
                .addStage(projectDownloader)
                .addStage(employeeDownloader, userDownloader, meetingsScreenDownloader);
        participantsFeature = new SyncFeatureCoordinator("participants", this, "FEATURE_PARTICIPANTS_SCREEN")
                .addStage(employeeDownloader, userDownloader)
                .addStage(participantsDownloader, meetingsScreenDownloader);
        documentsFeature = new SyncFeatureCoordinator("documents", this, "FEATURE_DOCUMENTS_SCREEN")
                .addStage(projectsDownloader)
                .addStage(documentDownloader, attachmentsDownloader);
        // templateDownloader also appears in notesFeature's second stage, and
        // reportConfigDownloader appears in root and all.
        meetingsFeature = new SyncFeatureCoordinator("meetings", this, "FEATURE_MEETINGS_SCREEN")
                .addStage(meetingsDownloader)
                .addStage(reportConfigDownloader, templateDownloader);
        notesFeature = new SyncFeatureCoordinator("notes", this, "FEATURE_NOTES_SCREEN")
                .addStage(notesDownloader, noteBaseLinkDownloader)
                .addStage(noteProjectStatusDownloader, categoryDownloader, notesScreenDownloader, customFieldsDownloader, templateDownloader);
        // Shares its key and notesDownloader with notesFeature but has only one stage;
        // syncUnscoped always starts it with notify set to false.
        unscopedFeature = new SyncFeatureCoordinator("unscoped", this, "FEATURE_NOTES_SCREEN")
                .addStage(notesDownloader);
        formsFeature = new SyncFeatureCoordinator("forms", this, "FEATURE_FORM_SCREEN")
                .addStage(formDownloader)
                .addStage(signatureDownloader);
        // Started only by syncForms, always with null ids, so the form templates are fetched
        // without a project scope.
        formTemplatesFeature = new SyncFeatureCoordinator("formTemplates", this, "FEATURE_FORM_SCREEN")
                .addStage(formTemplatesDownloader);
        activityFeature = new SyncFeatureCoordinator("activity", this, "FEATURE_ACTIVITY_SCREEN")
                .addStage(feedDownloader);
    }

    /**
     * Creates the downloader with this class as its callback, then registers it in both the
     * category group and the shared set; a downloader built any other way would be missed by the
     * status queries and by cancelAll.
     */
    private SyncServiceDownloader createDownloader(CategoryDownloadManager group, BaseRepository<? extends BaseEntity> repository, AbstractSyncHandler handler) {
        SyncServiceDownloader downloader = new SyncServiceDownloader(repository, handler, this);
        group.addDownloader(downloader);
        downloaders.add(downloader);
        return downloader;
    }

    /**
     * Builds a new list on each call, holding all eleven features in a fixed order; resetFeatures
     * is its only caller here.
     */
    private List<SyncFeatureCoordinator> getFeatures() {
        List<SyncFeatureCoordinator> features = new ArrayList<>();
        features.add(rootFeature);
        features.add(allFeature);
        features.add(projectsFeature);
        features.add(participantsFeature);
        features.add(unscopedFeature);
        features.add(notesFeature);
        features.add(meetingsFeature);
        features.add(documentsFeature);
        features.add(activityFeature);
        features.add(formsFeature);
        features.add(formTemplatesFeature);
        return features;
    }

    /**
     * The projects marked to be synced; the given ids when there are some.
     */
    private List<String> resolveProjectIds(@Nullable List<String> ids) {
        // The given ids are copied, so later changes by the caller don't affect the run; an empty
        // list counts as none, so passing [] falls back to the marked projects.
        if (!CollectionUtils.isNullOrEmpty(ids)) {
            return new ArrayList<>(ids);
        }
        List<String> synced = new ArrayList<>();
        // Reads every project through a new repository and keeps those flagged to be synced with a
        // non-null id; the result can be empty when none is flagged.
        for (KtProject project : new ProjectRepository().getAllProjects()) {
            if (project.isHasToBeSynced() && project.getId() != null) {
                synced.add(project.getId());
            }
        }
        return synced;
    }

    private boolean canStart() {
        // The network check is the only precondition for every start method; without a connection
        // the request is logged and dropped, not queued.
        if (!NetworkUtils.isConnected()) {
            ApiLogger.debug(getLogTag(), "No network, the download is not started");
            return false;
        }
        return true;
    }

    // -- what the sync coordinator asks

    /**
     * True when no download runs for the project (null: for any project), so a new one may start.
     */
    public boolean isProjectDownloaded(@Nullable String projectId) {
        synchronized (LOCK) {
            // Returns false at the first downloader still running for the id, so the scan stops
            // early; an empty set would give true.
            for (SyncServiceDownloader downloader : downloaders) {
                if (downloader.isProjectInProgress(projectId)) {
                    return false;
                }
            }
            return true;
        }
    }

    public boolean hasRunningDownloads() {
        // Passing null asks about every project, so this is true while any downloader runs at all.
        return !isProjectDownloaded(null);
    }

    /**
     * The first sync: the referential data (projects, users, licences, ...). Once it has run with
     * success, FIRST_SYNC_DONE is recorded.
     */
    public void refreshRoot() {
        if (!canStart()) {
            return;
        }
        ApiLogger.debug(getLogTag(), "refreshRoot");
        // Set before the start so the root finish can record the first sync; while it stays set, a
        // successful root run started by syncRoot records it too.
        firstSyncPending = true;
        // The arguments are the ids, full, isRetry and notify, in the same order the sync methods
        // below pass them: no ids, a full run, not a retry, notify.
        rootFeature.start(null, true, false, true);
    }

    /**
     * The full download of the given projects (null: the projects marked to be synced), with the
     * referential data.
     */
    public void startSync(@Nullable List<String> ids) {
        if (!canStart()) {
            return;
        }
        // Resolved outside LOCK, because the repository read needs no guard and would otherwise
        // hold the lock during storage access.
        List<String> toSync = resolveProjectIds(ids);
        ApiLogger.debug(getLogTag(), "startSync " + toSync);
        synchronized (LOCK) {
            // Only new ids are appended, so calling startSync twice with ["a", "b"] and then ["b",
            // "c"] leaves projectIds as ["a", "b", "c"].
            for (String id : toSync) {
                if (!projectIds.contains(id)) {
                    projectIds.add(id);
                }
            }
        }
        // Starts with the resolved list, which may include ids already stored from an earlier
        // call; only the stored list is de-duplicated.
        allFeature.start(toSync, true, false, true);
    }

    public void syncRoot(boolean isRetry, boolean notify) {
        if (!canStart()) {
            return;
        }
        // Same start as refreshRoot but with the caller's retry and notify flags, and it leaves
        // firstSyncPending as it is.
        rootFeature.start(null, true, isRetry, notify);
    }

    public void syncProjects(boolean full, List<String> ids, boolean isRetry, boolean notify) {
        if (canStart()) projectsFeature.start(ids, full, isRetry, notify);
    }

    public void syncDocuments(boolean full, List<String> ids, boolean isRetry, boolean notify) {
        if (canStart()) documentsFeature.start(ids, full, isRetry, notify);
    }

    public void syncParticipants(boolean full, List<String> ids, boolean isRetry, boolean notify) {
        if (canStart()) participantsFeature.start(ids, full, isRetry, notify);
    }

    public void syncMeetings(boolean full, List<String> ids, boolean isRetry, boolean notify) {
        if (canStart()) meetingsFeature.start(ids, full, isRetry, notify);
    }

    public void syncActivity(boolean full, List<String> ids, boolean isRetry, boolean notify) {
        if (canStart()) activityFeature.start(ids, full, isRetry, notify);
    }

    public void syncForms(List<String> ids, boolean isRetry, boolean notify) {
        if (canStart()) {
            // Only the forms feature carries the caller's notify flag; the template feature always
            // runs with notify false, so it never triggers onProjectCompleted.
            formsFeature.start(ids, true, isRetry, notify);
            formTemplatesFeature.start(null, true, isRetry, false);
        }
    }

    public void syncNotes(boolean full, List<String> ids, boolean isRetry, boolean notify) {
        if (canStart()) notesFeature.start(ids, full, isRetry, notify);
    }

    public void syncUnscoped(boolean full, List<String> ids, boolean isRetry) {
        // Notify is fixed to false, so finishing this feature can signal onSyncFinished but never
        // onProjectCompleted.
        if (canStart()) unscopedFeature.start(ids, full, isRetry, false);
    }

    /**
     * Forgets the runs of every feature, so the next request starts from the first stage.
     */
    public void resetFeatures() {
        for (SyncFeatureCoordinator feature : getFeatures()) {
            feature.reset();
        }
    }

    /**
     * The session ends (logout): every running download stops.
     */
    public void cancelAll() {
        // Only the downloaders' tasks are cancelled here; feature state is left as it is, and
        // resetFeatures or clearState handle that.
        for (SyncServiceDownloader downloader : downloaders) {
            downloader.cancelTasks();
        }
    }

    /**
     * Sets every downloader of the synced projects back to not started.
     */
    public void clearState() {
        List<String> ids;
        synchronized (LOCK) {
            // The ids are copied under LOCK and the lock is then released, so the loop below works
            // on a snapshot while startSync may keep adding.
            ids = new ArrayList<>(projectIds);
        }
        for (SyncServiceDownloader downloader : downloaders) {
            // Downloaders still running are skipped and keep their statuses; only idle ones are
            // reset.
            if (!downloader.isAnyInProgress()) {
                // Project-scoped downloaders are reset for the recorded ids; the others, which
                // carry no project id, receive null.
                downloader.resetStatuses(downloader.hasProjectId() ? ids : null);
            }
        }
        resetFeatures();
    }

    /**
     * Called when the sync is paused: running features will not report completion any more.
     */
    public void resetCompletion() {
        // Clearing the flag means a root feature finishing later cannot record FIRST_SYNC_DONE
        // until refreshRoot sets it again.
        firstSyncPending = false;
        resetFeatures();
    }

    /**
     * Downloaders that failed for the project (null: for any project).
     */
    public int countActiveFor(@Nullable String projectId) {
        int count = 0;
        // Each downloader adds at most one however many projects failed, so the count ranges from
        // 0 to 28.
        for (SyncServiceDownloader downloader : downloaders) {
            if (downloader.hasFailed(projectId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Downloaders running for the project (null: for any project).
     */
    public int countPendingFor(@Nullable String projectId) {
        int count = 0;
        for (SyncServiceDownloader downloader : downloaders) {
            // Uses the same per-downloader test as isProjectDownloaded, so a zero here matches
            // isProjectDownloaded returning true for the same id.
            if (downloader.isProjectInProgress(projectId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The tags (hash codes) of the downloaders done for the project (null: done for every key).
     */
    public Set<Integer> getDownloaderHashes(@Nullable String projectId) {
        Set<Integer> hashes = new HashSet<>();
        for (SyncServiceDownloader downloader : downloaders) {
            // With null only downloaders with isAllDone are kept; with "p1" those with
            // isDone("p1") are kept. The hashes identify downloader instances within this process
            // only.
            if (projectId == null ? downloader.isAllDone() : downloader.isDone(projectId)) {
                hashes.add(downloader.hashCode());
            }
        }
        return hashes;
    }

    public List<SyncServiceDownloader> getDownloadersByCategory(DownloadCategory category) {
        List<SyncServiceDownloader> result = new ArrayList<>();
        for (SyncServiceDownloader downloader : downloaders) {
            // Compared with ==, which for enum constants is identity, so each downloader matches
            // one category at most.
            if (downloader.getSyncRequest() == category) {
                result.add(downloader);
            }
        }
        return result;
    }

    public List<DownloadSyncInfo> getDownloadStates(String projectId) {
        List<DownloadSyncInfo> states = new ArrayList<>();
        // Always five entries, in the order Project, Points, Forms, Documents, Others, whether or
        // not the project has any data.
        states.add(projectGroup.getProjectStatus(projectId));
        states.add(pointsGroup.getProjectStatus(projectId));
        states.add(formsGroup.getProjectStatus(projectId));
        states.add(documentsGroup.getProjectStatus(projectId));
        states.add(othersGroup.getProjectStatus(projectId));
        return states;
    }

    // -- callbacks

    @Override
    public void onStatusChanged(String downloaderSyncKey, String projectId, int attempt, int tag, boolean isInitialAttempt, String downloaderApiName, String downloaderSyncKey1, boolean downloaderHasProjectId, DownloadCategory downloaderCategory) {
        // Of the many arguments only the project id, API name and category are forwarded; the post
        // moves the callback to the main thread.
        mainHandler.post(() -> callback.onNodeUpdated(projectId, downloaderApiName, downloaderCategory));
    }

    @Override
    public void onFeatureFinished(SyncFeatureCoordinator feature, @Nullable String projectId, boolean success, boolean notify, int receivedCount) {
        ApiLogger.debug(getLogTag(), String.format("feature %s finished for %s (success %s, %s entities)", feature.getName(), projectId, success, receivedCount));
        // Only a successful root run counts, and only while the flag is set, so the preference is
        // written once per refreshRoot.
        if (feature == rootFeature && firstSyncPending && success) {
            firstSyncPending = false;
            AppSharedPreferences.getInstance().putBoolean("FIRST_SYNC_DONE", true);
        }
        // Computed on the reporting thread before posting, so it reflects the state at the moment
        // the feature finished, not when the main thread runs the runnable.
        final boolean allFinished = isProjectDownloaded(null);
        // When both hold, onProjectCompleted is delivered before onSyncFinished in the same
        // runnable.
        mainHandler.post(() -> {
            if (notify) {
                callback.onProjectCompleted(projectId);
            }
            if (allFinished) {
                callback.onSyncFinished();
            }
        });
    }

    /**
     * Constant tag used by every ApiLogger call in this class.
     */
    public String getLogTag() {
        return "DownloadManager";
    }
}
