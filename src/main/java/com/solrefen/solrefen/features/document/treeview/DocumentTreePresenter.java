/*
 * Mediates between the document tree view and document storage: it picks list or grid mode, opens
 * pickers, and turns picked or dropped files into stored documents. A pick flows from
 * onFilePicked, which validates the URIs and opens the folder picker, to onFolderPicked, which
 * hands each URI to DocumentManager with a callback. The callbacks count completions, then save
 * the document through a repository on the IO scheduler and, for new documents, link them to the
 * current meeting. The picked URIs, chosen folder, project and meeting ids are kept across
 * recreation via StateSaver, and onCreate must run before loadDocuments because only it loads the
 * permission flags the view setup receives.
 */
package com.solrefen.solrefen.features.document.treeview;

import mainthread.SchedulerProvider;

import documenttree.DocumentTreePresenterContract;
import documenttree.DocumentTreeView;

import observers.ResultObserver;

import schedulers.IoScheduler;

import app.intercom.SyncCoordinator;

import app.listeners.DocumentManager;
import app.listeners.DocumentStoreCallback;
import app.listeners.StoredDocumentInfo;

import app.ui.attrs.PermissionManager;

import dormelin.Permission;

import features.FeatureKeys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CameraUtils;
import com.solrefen.solrefen.utils.FilePaths;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.UUID;

public class DocumentTreePresenter implements DocumentTreePresenterContract {
    private AppSharedPreferences settingsStorage;
    /**
     * Target folder of the current pick; read when each stored file is saved, so it must stay set
     * until those saves finish.
     */
    @State
    String currentPickingFolderId;
    /**
     * Every picked URI, PDF or not; cleared at the start of each pick and consumed by
     * onFolderPicked.
     */
    @State
    ArrayList<String> currentPickingPDFUris;
    /**
     * Stays false until onCreate loads the permission flags.
     */
    private boolean archiveEnabled;
    private boolean preloadEnabled;
    private boolean searchEnabled;
    private DocumentTreeView view;
    private boolean showAsGrid;
    /**
     * Lets the first onStart pass without a refresh, since the screen was just built; later starts
     * reload it.
     */
    private boolean isFirstStart = true;
    @State
    String projectId;
    @State
    String meetingId;

    /**
     * This will count all picked files
     */
    int expectedUploadCount = 0;

    /**
     * Incremented in the PDF and other-file callbacks before their id check, so failures count
     * too; loading hides only when a succeeding callback finds completed equal to expected, e.g. 3
     * of 3.
     */
    int completedUploadCount = 0;

    /**
     * A null projectId falls back to the application's current project; any meetingId forces grid
     * mode, otherwise the saved preference decides.
     */
    public DocumentTreePresenter(DocumentTreeView view, String projectId, String meetingId, AppSharedPreferences settingsStorage) {
        this.view = view;
        this.projectId = projectId;
        if (this.projectId == null) {
            this.projectId = SolreFenApplication.getCurrentProjectId();
        }
        this.meetingId = meetingId;
        this.settingsStorage = settingsStorage;
        this.showAsGrid = meetingId != null || settingsStorage.getBoolean("isShowDocumentTreeAsGrid");

    }

    @Override
    public void refreshView() {
        refreshGridOrList();
    }

    @Override
    public void storeDroppedFiles(ArrayList<String> dropFiles) {
        // Each dropped file gets a fresh random document id and turns loading on; dropped files
        // are not counted, so droppedFileCallback hides loading on the first success.
        for (String file : dropFiles) {
            view.setLoading(true);
            String documentId = UUID.randomUUID().toString();
            DocumentManager.getInstance().storeFromFile(file, documentId, droppedFileCallback);
        }

    }


    /**
     * Handles stored PDFs: a positive byteSize leads to saving the PDF document in the current
     * folder, while zero or less shows the item count instead.
     */
    DocumentStoreCallback pdfUploadCallback = new DocumentStoreCallback() {
        @Override
        public void onStored(String documentId, Uri uri, StoredDocumentInfo info) {
            completedUploadCount++;
            if (StringUtils.isNullOrEmpty(documentId)) {
                view.showErrorMessage();
                return;
            }
            if (allPendingUploadsFinished()) {
                view.setLoading(false);
            }
            if (info.byteSize > 0) {
                uploadPdf(documentId, uri);
            } else {
                view.showItemCount(info);
            }
            view.refreshScreen();
        }
    };

    /**
     * Saves non-PDF picks into currentPickingFolderId as read when the callback fires, then
     * refreshes the screen.
     */
    DocumentStoreCallback otherFileUploadCallback = new DocumentStoreCallback() {
        @Override
        public void onStored(String documentId, Uri uri, StoredDocumentInfo info) {
            completedUploadCount++;
            if (StringUtils.isNullOrEmpty(documentId)) {
                view.showGenericError();
                return;
            }
            if (allPendingUploadsFinished()) {
                view.setLoading(false);
            }
            uploadDocument(documentId, info, currentPickingFolderId, uri);
            view.refreshScreen();
        }
    };

    /**
     * Saves a dropped file with no folder, which also leaves its filename unset in uploadFile.
     */
    DocumentStoreCallback droppedFileCallback = new DocumentStoreCallback() {
        @Override
        public void onStored(String documentId, Uri uri, StoredDocumentInfo info) {
            if (StringUtils.isNullOrEmpty(documentId)) {
                view.showErrorMessage();
                return;
            }
            view.setLoading(false);
            uploadDocument(documentId, info, null, uri);
        }
    };

    @Override
    public void loadDocuments() {
        // Both views get the same ids and flags; which one is visible is chosen separately by
        // refreshGridOrList.
        view.setupFolderView(projectId, meetingId, archiveEnabled, preloadEnabled, searchEnabled);
        view.setupGridView(projectId, meetingId, archiveEnabled, preloadEnabled, searchEnabled);
    }

    @Override
    public void onFolderSelected(String folderId) {
        currentPickingFolderId = folderId;
    }

    @Override
    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    @Override
    public void ensureGridMode() {
        // Goes through toggleViewMode so the grid choice is also stored in preferences.
        if (!showAsGrid) {
            toggleViewMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Flags load first, so they use the constructor's projectId; a projectId restored from the
        // bundle only takes effect for later calls.
        loadDocumentFlags();
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onPause() {
        view.saveViewState();
    }

    @Override
    public void onStart() {
        if (isFirstStart) {
            isFirstStart = false;
        } else {
            view.refreshScreen();
        }
    }

    @Override
    public void onFilePicked(Intent data) {
        // Multi-select ClipData takes precedence over the single data URI; if neither is present
        // the list stays empty and the folder picker still opens.
        if (currentPickingPDFUris == null) {
            currentPickingPDFUris = new ArrayList<>();
        }
        currentPickingPDFUris.clear();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                currentPickingPDFUris.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            currentPickingPDFUris.add(data.getData().toString());
        }
        for (String uriString : currentPickingPDFUris) {
            // One unsupported file aborts the whole pick, shows the allowed types and skips the
            // folder picker.
            if (!isSupportedFile(uriString)) {
                view.showSupportedTypes();
                return;
            }
        }
        view.openFolderPicker(projectId);
    }

    @Override
    public void toggleViewMode() {
        showAsGrid = !showAsGrid;
        // Persisted so the next presenter without a meeting starts in the same mode.
        settingsStorage.putBoolean("isShowDocumentTreeAsGrid", showAsGrid);
        refreshGridOrList();
    }

    @Override
    public void onCameraRequested(Context context) {
        String dir = CameraUtils.getPhotoDirectory(context);
        // A null or empty photo directory shows an error instead of opening the camera.
        if (StringUtils.isNullOrEmpty(dir)) {
            view.showErrorMessage();
        } else {
            view.openCamera(dir);
        }
    }

    @Override
    public void onAddFolderRequested() {
        view.openFileChooser();
    }

    @Override
    public void onProjectChanged() {
        view.refreshScreen();
        saveLastProjectId();
    }

    @Override
    public void onFolderPicked(String folderId) {
        // Counters reset before dispatch; picking 3 URIs sets expected to 3 and completed to 0.
        completedUploadCount = 0;
        expectedUploadCount = currentPickingPDFUris.size();
        currentPickingFolderId = folderId;
        view.setLoading(true);
        for (String pdfUri : currentPickingPDFUris) {
            String documentId = UUID.randomUUID().toString();
            String fileExtension = UriUtils.getFileExtension(SolreFenApplication.getAppContext(), Uri.parse(pdfUri));
            fileExtension = fileExtension.toLowerCase();
            // Lower-cased first, then matched by substring, so any extension containing pdf takes
            // the PDF path; others must be in the supported list.
            if (fileExtension.contains("pdf")) {
                DocumentManager.getInstance().storeFromUri(pdfUri, documentId, pdfUploadCallback);
            } else if (FilePaths.supportedExtensions.contains(fileExtension)) {
                DocumentManager.getInstance().storeFromUri(pdfUri, documentId, otherFileUploadCallback);
            } else {
                view.showGenericError();
            }
        }
    }

    public String getLogTag() {
        return "DocumentTreePresenter";
    }

    private void loadDocumentFlags() {
        // Archive permission is checked against both this presenter's project and the
        // application's project or its default; the preload and search features only against this
        // project.
        archiveEnabled = PermissionManager.getInstance().getPermission(Permission.PermissionType.ARCHIVE_DOCUMENT).hasPermission(this.projectId, SolreFenApplication.getInstance().getProjectIdOrDefault());
        preloadEnabled = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.DOCUMENT_PRELOAD).isAllowed(this.projectId);
        searchEnabled = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.DOCUMENTS_SEARCH).isAllowed(this.projectId);
    }

    private void saveLastProjectId() {
        // Asks the sync coordinator to refresh the documents screen for the application's current
        // project, which may differ from projectId.
        SyncCoordinator.getInstance().refreshDocumentsScreen(SolreFenApplication.getCurrentProjectId());
    }

    private void refreshGridOrList() {
        if (showAsGrid) {
            view.showGridScreen();
        } else {
            view.showFolderScreen();
        }
    }

    /**
     * Null or empty extensions are rejected; others are compared lower-cased, so PDF and pdf match
     * alike.
     */
    private boolean isSupportedFile(String uriString) {
        String fileExtension = UriUtils.getFileExtension(SolreFenApplication.getAppContext(), Uri.parse(uriString));
        return !StringUtils.isNullOrEmpty(fileExtension) && FilePaths.supportedExtensions.contains(fileExtension.toLowerCase());
    }

    /**
     * Links a newly saved document to the meeting only when a meeting is set, the meeting is not
     * archived and the document is found; the entity change is recorded on a new thread.
     */
    private void cacheMeetingDocument(String docId) {
        try {
            if (StringUtils.isNullOrEmpty(this.meetingId)) {
                return;
            }
            if (!new MeetingRepository().getMeetingOrThrow(this.meetingId).isArchivedValue()
                    && new DocumentRepository().findById(docId) != null) {
                MeetingDocumentRepository meetingDocumentRepository = new MeetingDocumentRepository();
                KtMeetingDocument meetingDocument = meetingDocumentRepository.createMeetingDocument(docId, this.meetingId);
                new Thread(() -> {
                    MeetingDocumentRepository repository = new MeetingDocumentRepository();
                    repository.recordEntityChange(meetingDocument);
                }).start();
            }
        } catch (EntityException | NullPointerException e) {
            // Missing entities and null pointers are ignored
            if (e instanceof EntityException
                    && ((EntityException) e).getErrorType() != EntityException.EntityErrorType.ENTITY_NOT_FOUND) {
                // Errors other than not-found are logged and the document stays unlinked.
                ApiLogger.error(getLogTag(), "Error while getting the newly created document", e);
            }
        }
    }

    private boolean allPendingUploadsFinished() {
        // Exact equality: with expected 2, the check passes on the second completion and not the
        // first.
        return completedUploadCount == this.expectedUploadCount;
    }

    /**
     * A true result from saveStoredDocument marks a new document, which is then linked to the
     * current meeting before the screen refreshes.
     */
    private void uploadDocument(String documentId, StoredDocumentInfo info, String folderId, Uri uri) {
        // uploadFile runs on the scheduler passed to E. The observer methods run on the main thread.
        Single.<Boolean>create(e -> uploadFile(documentId, info, folderId, uri, e))
                .subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isNew) {
                        super.onSuccess(isNew);
                        if (isNew) {
                            cacheMeetingDocument(documentId);
                        }
                        view.refreshScreen();
                    }
                });
    }

    private void uploadFile(String documentId, StoredDocumentInfo info, String folderId, Uri uri, SingleEmitter<Boolean> emitter) throws Throwable {
        DocumentRepository interactor = new DocumentRepository();
        String filename = null;
        // Filenames are resolved only when a folder is given; dropped files are saved with a null
        // filename.
        if (!StringUtils.isNullOrEmpty(folderId)) {
            filename = UriUtils.getFileName2(SolreFenApplication.getAppContext(), uri);
        }
        boolean success = interactor.saveStoredDocument(documentId, info, this.projectId, folderId, filename);
        emitter.onSuccess(success);
    }

    private void uploadPdf(String documentId, Uri uri) {
        // The filename is resolved on the calling thread before the save is scheduled.
        String filename = UriUtils.getFileName2(SolreFenApplication.getAppContext(), uri);
        Single.<Boolean>create(e -> storePdf(documentId, filename, e))
                .subscribeOn(IoScheduler.io())
                .observeOn(IoScheduler.io())
                .subscribe(new ResultObserver<Boolean>() {
                    // Observed on the IO scheduler, so this runs off the main thread and leaves
                    // the screen refresh to pdfUploadCallback.
                    @Override
                    public void onSuccess(Boolean isNew) {
                        super.onSuccess(isNew);
                        if (isNew) {
                            cacheMeetingDocument(documentId);
                        }
                    }
                });
    }

    private void storePdf(String documentId, String filename, SingleEmitter<Boolean> emitter) throws Throwable {
        // Reads currentPickingFolderId when the IO task runs, not when the PDF was picked.
        emitter.onSuccess(new DocumentRepository().savePdfDocument(documentId, currentPickingFolderId, filename));
    }
}
