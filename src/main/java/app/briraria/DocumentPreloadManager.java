/*
 * Tracks the preload status of documents per project and meeting, starts background preloads, and
 * reports progress through broadcasts and SyncCoordinator. In-memory maps hold each document's
 * status string, project and meetings; the matching rows in DocumentRepository,
 * DocumentPreloadRepository and ManuallyUnloadedRepository are updated on short-lived threads.
 * Public entry points such as startPreload, enqueueDocuments, unloadAndDelete and
 * cancelDocumentsNow change the in-memory status under preloadingDocumentProgressMapLock. They
 * then hand the same ids to submitStatusChange, which writes and broadcasts each status on its own
 * thread. canTransition decides which status changes the bulk operations accept.
 */
package app.briraria;

import app.intercom.DocumentsPreloadRequest;
import app.intercom.IntercomUtils;
import app.intercom.PreloadCallback;
import app.intercom.SyncCoordinator;

import schedulers.IoScheduler;

import androidx.core.util.Pair;

import observers.ResultObserver;

import android.content.Intent;

import app.document.loader.DocumentFileLoader;
import app.document.loader.DocumentFileViewModel;
import app.document.loader.DocumentLoaderTask;
import app.document.model2.UploadStatus;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentPreloadRepository;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.ManuallyUnloadedRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.documents.KtDocumentManuallyUnloaded;
import com.solrefen.solrefen.room.models.documents.KtDocumentPreload;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DocumentLoader;
import com.solrefen.solrefen.utils.FileUtils;
import com.solrefen.solrefen.utils.Logger;
import com.solrefen.solrefen.utils.MapUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DocumentPreloadManager implements PreloadCallback {

    /**
     * Created by the first getInstance call and then reused.
     */
    private static DocumentPreloadManager instance;

    // locks are interned string literals, shared by everything that synchronizes on the same text
    private static final Object preloadingDocumentProgressMapLock = "preloadingDocumentProgressMapLock";
    private static final Object preloadingMeetingToDocumentMapLock = "preloadingMeetingToDocumentMapLock";
    /**
     * DocumentLoaderTask instances from markPreloading run here, so at most two load at the same
     * time and others wait in the pool's queue.
     */
    private Executor executor = Executors.newFixedThreadPool(2);
    /**
     * Lets restoreStarted act only once per instance; reset does not set it back.
     */
    private boolean firstRun = true;

    /**
     * Receives callbacks from every DocumentLoaderTask. Each callback moves its work to a new
     * thread so the loader is not blocked by locks or database calls.
     */
    private DocumentLoaderTask.DocumentLoadListener listener = new DocumentLoaderTask.DocumentLoadListener() {
        @Override
        public void onProgress(String documentId, String status, String projectId) {
            // Applied only if the document is still pending or preloading; see
            // updateDocumentStatus.
            new Thread(() -> updateDocumentStatus(documentId, status, projectId)).start();
        }

        @Override
        public void onLoadFinished(String documentId, String projectId, int result) {
            new Thread(() -> {

                // With the database closed, neither counts nor sync status are written.
                if (!SolrefenDatabase.Companion.isOpen()) {
                    return;
                }

                // Counts are rebuilt from the in-memory map and published per project before this
                // document's sync status is written.
                Map<String, PreloadCounts> projectDocumentCounts = buildProgressMap();
                if (projectDocumentCounts != null) {
                    for (Map.Entry<String, PreloadCounts> entry : projectDocumentCounts.entrySet()) {
                        notifyProgress(entry.getValue(), entry.getKey());
                    }
                }
                // Maps the loader's result code onto a repository sync status; result codes
                // outside 1 to 6 leave the sync status unchanged.
                switch (result) {
                    case 1:
                        new DocumentRepository().setSyncStatus(documentId, 3);
                        break;
                    case 2:
                        // Without a network, every preloading or pending document is marked
                        // failed, and this document gets sync status 2 instead of -1.
                        if (!NetworkUtils.isConnected()) {
                            markFailedDocuments();
                            new DocumentRepository().setSyncStatus(documentId, 2);
                            break;
                        }
                        new DocumentRepository().setSyncStatus(documentId, -1);
                        break;
                    case 3:
                        new DocumentRepository().setSyncStatus(documentId, 4);
                        break;
                    case 4:
                        new DocumentRepository().setSyncStatus(documentId, 2);
                        break;
                    case 5:
                        new DocumentRepository().setSyncStatus(documentId, -1);
                        // Sync status is written before the coordinator is told of the auth error.
                        SyncCoordinator.getInstance().onAuthError();
                        break;

                    case 6:
                        new DocumentRepository().setSyncStatus(documentId, -1);
                        SyncCoordinator.getInstance().onAccountBlocked();
                        break;
                    default:
                        break;
                }
            }).start();
        }
    };

    /**
     * Document id to one of the status constants below. Guarded by
     * preloadingDocumentProgressMapLock except in reset.
     */
    private Map<String, String> statusByDocument = new HashMap<>();
    /**
     * Meeting id to the document ids that meeting preloads. Guarded by
     * preloadingMeetingToDocumentMapLock.
     */
    private Map<String, ArrayList<String>> documentsByMeeting = new HashMap<>();
    /**
     * Shared repository for findById lookups; reset replaces it and clears its cache.
     */
    private DocumentRepository store = new DocumentRepository();
    /**
     * Document id to project id; buildProgressMap leaves out documents with no entry here.
     */
    private Map<String, String> projectByDocument = new HashMap<>();

    private DocumentPreloadManager() {
        // no-op
    }


    /**
     * Re-requests preloads for documents the repository lists as cancelled, grouped by a (user,
     * company) pair and then by project. Each one becomes PENDING in memory and is broadcast.
     */
    private void restoreCancelled() {

        if (!SolrefenDatabase.Companion.isOpen()) {
            return;
        }

        synchronized (preloadingDocumentProgressMapLock) {
            Map<Pair<String, String>, Map<String, List<KtDocument>>> projectsAndCancelledDocuments = new DocumentRepository().getCancelledDocumentsGrouped();
            ApiLogger.debugReport(getTag(), String.format("%s preload document(s) found as cancelled.", projectsAndCancelledDocuments.size()), projectsAndCancelledDocuments.size() > 0);
            for (final Pair<String, String> userAndCompany : projectsAndCancelledDocuments.keySet()) {
                Map<String, List<KtDocument>> cancelledDocumentsWithProject = projectsAndCancelledDocuments.get(userAndCompany);
                for (Map.Entry<String, List<KtDocument>> entry : cancelledDocumentsWithProject.entrySet()) {
                    String projectId = entry.getKey();
                    List<KtDocument> cancelledDocuments = entry.getValue();
                    for (KtDocument cc : cancelledDocuments) {
                        // The project is recorded before the empty check, so progress counts can
                        // attribute these documents to their project.
                        projectByDocument.put(cc.getId(), projectId);
                    }
                    if (CollectionUtils.isNullOrEmpty(cancelledDocuments)) {
                        continue;
                    }

                    ApiLogger.debugReport(getTag(), String.format("Restarting the preload of %s cancelled document(s) in Project - %s", cancelledDocuments.size(), projectId), cancelledDocuments.size() > 0);
                    // The request gets this manager as its PreloadCallback, so results return
                    // through onDocumentsReady, onDocumentDownloaded and onError.
                    new DocumentsPreloadRequest(cancelledDocuments, this, userAndCompany.first, userAndCompany.second, projectId);
                    for (KtDocument cc : cancelledDocuments) {
                        statusByDocument.put(cc.getId(), PENDING);
                        broadcastStatus(cc.getId(), PENDING, projectId);
                    }
                }

            }
        }
    }

    /**
     * Same grouping and steps as restoreCancelled, for documents already started. The request is
     * built outside the progress lock, and only the status updates take it.
     */
    private synchronized void restoreStarted() {
        if (!firstRun) {
            return;
        }
        firstRun = false;
        Map<Pair<String, String>, Map<String, List<KtDocument>>> projectsAndStartedDocuments = new DocumentRepository().getStartedDocumentsGrouped();
        ApiLogger.debugReport(getTag(), String.format("%s documents(s) found as already started for preload", projectsAndStartedDocuments.size()), projectsAndStartedDocuments.size() > 0);
        for (final Pair<String, String> userAndCompany : projectsAndStartedDocuments.keySet()) {
            Map<String, List<KtDocument>> startedDocumentsWithProject = projectsAndStartedDocuments.get(userAndCompany);
            for (Map.Entry<String, List<KtDocument>> entry : startedDocumentsWithProject.entrySet()) {
                String projectId = entry.getKey();
                List<KtDocument> startedDocuments = entry.getValue();
                for (KtDocument tt : startedDocuments) {
                    projectByDocument.put(tt.getId(), projectId);
                }
                if (CollectionUtils.isNullOrEmpty(startedDocuments)) {
                    continue;
                }

                ApiLogger.debugReport(getTag(), String.format("Restarting the preload of %s already started document(s) in Project - %s", startedDocuments.size(), projectId), startedDocuments.size() > 0);
                new DocumentsPreloadRequest(startedDocuments, this, userAndCompany.first, userAndCompany.second, projectId);
                synchronized (preloadingDocumentProgressMapLock) {
                    for (KtDocument cc : startedDocuments) {
                        statusByDocument.put(cc.getId(), PENDING);
                        broadcastStatus(cc.getId(), PENDING, projectId);
                    }
                }
            }
        }
    }

    /**
     * Startup order is fixed: reset the preload cache, then restore started, queued and cancelled
     * documents. A document found by more than one step is set to PENDING again by each step.
     * Returns at once while sync is paused or the database is closed.
     */
    private synchronized void startInitialPreload() {

        if (SyncCoordinator.getInstance().isPaused() || !SolrefenDatabase.Companion.isOpen()) {
            return;
        }

        new DocumentRepository().resetPreloadCache();

        //will started already started documents for preload.
        restoreStarted();

        //will load all worthy of preload and not started to be set to pending.
        resumeQueuedPreloads();
        //will load any docs that were cancelled.
        restoreCancelled();
    }

    /**
     * instance is created lazily on the first call, and this null branch also runs
     * initialize.
     */
    public static DocumentPreloadManager getInstance() {
        // The null check is the only place initialize runs, so a later call returns the same
        // instance with no new subscription.
        if (instance == null) {
            instance = new DocumentPreloadManager();
            instance.initialize();
        }

        return instance;
    }

    /**
     * Runs after a whole status batch has been written; see processBatch.
     */
    private interface Callback {
        void onComplete();
    }

    /**
     * Status values stored in statusByDocument and sent as the preloadStatus extra; canTransition
     * defines the allowed moves between them.
     */
    public static final String NONE = "none";
    public static final String PRELOADING = "preloading";
    public static final String PAUSING = "pausing";
    public static final String PENDING = "pending";
    public static final String UNLOADED = "unloaded";
    public static final String FAIL = "fail";
    public static final String CANCEL = "cancel";
    /**
     * Used as a prefix: broadcastStatus appends the document id, so receivers listen for one
     * document's action.
     */
    public static final String ACTION_FINISHED = "com.solrefen.document_preload_progress_changed";
    public static final String ACTION_MEETING_FINISHED = "com.solrefen.meeting_documents_preload_progress_changed";

    /**
     * Per-project tallies built by buildProgressMap; total is recomputed from the other three
     * after each document is counted.
     */
    public class PreloadCounts {
        public int done = 0;
        public int failed = 0;
        public int active = 0;
        public int total = 0;
    }

    public String getTag() {
        return "DocumentPreloadManager";
    }

    /**
     * Builds a new map on every call by scanning statusByDocument under the progress lock.
     * Example: one project with documents preloading, pending, fail and unloaded gives active 2,
     * failed 1, total 3. The unloaded one still makes the project appear even if it were its only
     * document, then with all counts zero.
     */
    public Map<String, PreloadCounts> buildProgressMap() {

        synchronized (preloadingDocumentProgressMapLock) {
            Map<String, PreloadCounts> countsByProject = new HashMap<>();
            for (Map.Entry<String, String> entry : statusByDocument.entrySet()) {
                String status = entry.getValue();
                String documentId = entry.getKey();
                String projectId = projectByDocument.get(documentId);
                if (projectId == null) {
                    continue;
                }
                PreloadCounts counts = countsByProject.get(projectId) == null ? new PreloadCounts() : countsByProject.get(projectId);
                if (counts == null) {
                    continue;
                }
                // Pending, preloading and pausing all count as active.
                if (StringUtils.containsString(status, new String[]{PRELOADING, PENDING, PAUSING})) {
                    counts.active += 1;
                }
                if (FAIL.equals(status)) {
                    counts.failed += 1;
                }
                counts.total = counts.done + counts.failed + counts.active;
                countsByProject.put(projectId, counts);
            }
            return countsByProject;
        }
    }

    /**
     * Returns null for a document that is not tracked.
     */
    public String getStatus(String documentId) {

        synchronized (preloadingDocumentProgressMapLock) {
            if (!statusByDocument.containsKey(documentId)) {
                return null;
            }
            return statusByDocument.get(documentId);
        }
    }

    public int getFailedCount() {
        return countFailed();
    }

    public boolean hasFailed() {
        return countFailed() > 0;
    }

    public boolean hasActive() {
        return countActive() > 0;
    }

    /**
     * Checks only for failures: true when no tracked document with a known project has FAIL
     * status.
     */
    public boolean isIdle() {
        return countFailed() == 0;
    }

    /**
     * Pausing and failed documents report false here, though buildProgressMap counts pausing as
     * active.
     */
    public boolean isPreloading(String documentId) {
        synchronized (preloadingDocumentProgressMapLock) {
            if (statusByDocument.containsKey(documentId)) {
                String status = statusByDocument.get(documentId);
                return status.equals(PRELOADING) || status.equals(PENDING);
            }

            return false;
        }
    }

    /**
     * Meeting-level notice; its action has no document suffix, unlike broadcastStatus.
     */
    public void broadcastMeetingChange(String meetingId, String projectId) {
        Intent intent = new Intent();
        intent.putExtra("MeetingIdKey", meetingId);
        intent.putExtra("projectId", projectId);
        intent.setAction(ACTION_MEETING_FINISHED);
        BroadcastUtils.sendBroadcast(intent);
    }

    @Override
    public void onError(String error, Throwable t) {
        ApiLogger.warnReport(getTag(), String.format("Preload WebSocket -- Error in WebSocket: %s", error), t, true);
        IntercomUtils.logSyncError(t, "WebSocket error message");
    }

    /**
     * Writes FAIL to the repository and broadcasts it on a background thread; statusByDocument
     * itself is not changed here.
     */
    @Override
    public void onDocumentsReady(List<String> documentIds) {
        submitStatusChange(documentIds, FAIL, null);
    }

    @Override
    public void onDocumentDownloaded(String documentId, String sha1) {

        ApiLogger.debugReport(getTag(), String.format("Preload WebSocket -- Received this %s SHA1 for Document -- %s ", sha1, documentId), true);
        // The repository sync status is set before markPreloading starts a loader task for the
        // document.
        new DocumentRepository().setSyncStatus(documentId, 2);
        markPreloading(documentId, sha1, PRELOADING);
    }

    /**
     * Only preloading, pending and failed documents become PAUSING. Replacing values of existing
     * keys does not change the map's structure, so the entry iteration stays valid.
     */
    public void pauseAll() {
        synchronized (preloadingDocumentProgressMapLock) {
            if (statusByDocument.size() == 0) {
                return;
            }

            ArrayList<String> changed = new ArrayList<>();
            for (Map.Entry<String, String> entry : statusByDocument.entrySet()) {
                String key = entry.getKey();
                if (canTransition(entry.getValue(), PAUSING)) {
                    statusByDocument.put(key, PAUSING);
                    changed.add(key);
                }
            }

            submitStatusChange(changed, PAUSING, null);
        }
    }

    /**
     * A document already preloading or pending keeps its status. A loader task is still queued in
     * every case, so repeated calls queue repeated loads.
     */
    public void markPreloading(String documentId, String projectId, String newStatus) {

        synchronized (preloadingDocumentProgressMapLock) {
            if (statusByDocument.containsKey(documentId)) {
                String oldStatus = statusByDocument.get(documentId);
                if (!oldStatus.equals(PRELOADING) && !oldStatus.equals(PENDING)) {
                    statusByDocument.put(documentId, newStatus);
                }
            } else {
                statusByDocument.put(documentId, newStatus);
            }
            new DocumentLoaderTask(documentId, projectId, listener).executeOnExecutor(executor);
        }
    }

    /**
     * Collects documents of every meeting the repository marks as preloaded for the project and
     * records each meeting's list. It then queues them without adding manual-unload work. An empty
     * projectId string is passed on to downloadPdfs.
     */
    public void restorePreloadsForUser(String projectId) {
        List<String> preloadedMeetingIds = new MeetingRepository().getPreloadedMeetingIds(projectId);
        if (preloadedMeetingIds.isEmpty()) {
            return;
        }

        ArrayList<String> documentIds = new ArrayList<>();

        for (String meetingId : preloadedMeetingIds) {
            Set<String> documentIdsByMeeting = new DocumentRepository().getDocumentIdsOfMeeting(meetingId);
            if (documentIdsByMeeting.isEmpty()) {
                continue;
            }

            documentIds.addAll(documentIdsByMeeting);
            updateMeetingMap(documentIdsByMeeting, meetingId, true);

        }

        if (documentIds.isEmpty()) {
            return;
        }

        enqueueAndPreload(documentIds, false, "");
    }

    /**
     * Replaces the maps without taking either lock and deletes every stored preload record.
     * firstRun and the executor are kept.
     */
    public void reset() {
        statusByDocument = new HashMap<>();
        documentsByMeeting = new HashMap<>();
        store = new DocumentRepository();
        projectByDocument = new HashMap<>();
        store.clearCache();

        DocumentPreloadRepository documentPreloadRepository = new DocumentPreloadRepository();
        documentPreloadRepository.deleteAll();
    }

    public void resumeInBackground() {
        new Thread(this::removeUnfinished).start();
    }

    /**
     * Runs only when nothing is active; it then forgets every tracked document except failed ones,
     * in memory and in the meeting map.
     */
    private void removeUnfinished() {
        synchronized (preloadingDocumentProgressMapLock) {
            if (countActive() != 0) {
                return;
            }

            // Iterates over a copy of the keys because entries are removed from statusByDocument
            // inside the loop.
            Set<String> keys = new HashSet<>(statusByDocument.keySet());
            for (String key : keys) {
                if (FAIL.equals(statusByDocument.get(key))) {
                    continue;
                }
                statusByDocument.remove(key);
                removeFromMeetingMap(key);
            }
        }
    }

    /**
     * Replaces any earlier document list for this meeting before queuing.
     */
    public void startPreload(Set<String> documents, String meetingId, String projectId) {
        updateMeetingMap(documents, meetingId, true);
        enqueueAndPreload(new ArrayList<>(documents), false, projectId);
    }

    public void startInBackground() {

        new Thread(this::startInitialPreload).start();
    }

    /**
     * Stores a preload record for each id the repository knows and skips unknown ids. The later
     * syncPreloads call then finds these records and does not create them again.
     */
    public void enqueueDocuments(List<String> documentIds, String projectId) {

        for (String docId : documentIds) {
            KtDocument document = store.findById(docId);
            if (document == null) {
                continue;
            }
            KtDocumentPreload ktDocumentPreload = new KtDocumentPreload(document, projectId);
            DocumentPreloadRepository preloadRepository = new DocumentPreloadRepository();
            preloadRepository.saveEntity(ktDocumentPreload);
        }

        enqueueAndPreload(documentIds, true, projectId);
    }

    /**
     * Order matters: preload records are ensured first, and a paused sync only marks documents
     * PAUSING and stops before any download. Otherwise documents are marked PENDING in the
     * repository, and once that batch finishes restorePreloadState runs on a new thread. It
     * rebuilds in-memory state from the repository and publishes counts. For an empty id list
     * nothing is submitted, so that restore never runs, but downloadPdfs is still called.
     */
    public void enqueueAndPreload(List<String> documentIds, boolean addQueue, String projectId) {
        if (!SolrefenDatabase.Companion.isOpen()) {
            return;
        }
        ArrayList<String> changed = new ArrayList<>(documentIds);
        syncPreloads(changed, true);

        if (SyncCoordinator.getInstance().isPaused()) {
            submitStatusChange(changed, PAUSING, null);
            return;
        }

        if (addQueue) {
            unloadDocumentsAsync(documentIds, false);
        }

        // The Thread is created here, and its start method is the callback processBatch invokes
        // after the last document.
        submitStatusChange(changed, PENDING, new Thread(this::restorePreloadState)::start);

        downloadPdfs(documentIds, projectId);

    }

    public void unloadAsync(List<String> documentIds) {
        new Thread(() -> unloadInBackground(documentIds)).start();
    }


    /**
     * Under the progress lock, every id is set to UNLOADED without a canTransition check, its
     * preload record is marked deleted and its cache file removed; a failed delete is only logged.
     * Tile folders are removed after the repository batch, on that batch's thread.
     */
    public void unloadAndDelete(List<String> documentIds, boolean forceDelete) {

        synchronized (preloadingDocumentProgressMapLock) {

            // A separate copy is handed to the background batch so later changes to the caller's
            // list do not reach it.
            ArrayList<String> changed = new ArrayList<>(documentIds);
            syncPreloads(new ArrayList<>(documentIds), false);
            for (String documentId : documentIds) {

                statusByDocument.put(documentId, UNLOADED);
                if (!FileUtils.deleteCacheFile(DocumentLoader.buildDocumentFileName(store.findById(documentId), -1))) {
                    Logger.log(getTag(), "Document cannot be deleted: " + documentId);
                }

            }

            // Only forceDelete also clears each document's manual-unload record, on another
            // thread.
            if (forceDelete) {
                unloadDocumentsAsync(documentIds, true);
            }

            submitStatusChange(changed, UNLOADED, () -> deleteTileFilesAsync(changed));
        }
    }

    /**
     * The whole meeting entry is removed from the meeting map before its documents are unloaded.
     */
    public void unloadMeetingDocuments(Set<String> documents, String meetingId) {
        updateMeetingMap(documents, meetingId, false);
        unloadAndDelete(new ArrayList<>(documents), false);
    }

    /**
     * Cancels on a background thread and keeps manual-unload records; cancelDocuments below clears
     * them.
     */
    public void cancelMeetingDocuments(Set<String> documents, String meetingId) {
        updateMeetingMap(documents, meetingId, false);
        ArrayList<String> changed = new ArrayList<>(documents);
        new Thread(() -> cancelInBackground(changed)).start();
    }

    public void cancelDocuments(List<String> documentIds) {
        new Thread(() -> cancelAndUnload(documentIds)).start();
    }

    /**
     * Queued documents are grouped by project and sorted with KtDocument.PreloadOrderComparator
     * before the request is built, so the request receives them in that order. They are then
     * marked PENDING and broadcast.
     */
    private void resumeQueuedPreloads() {
        if (!SolrefenDatabase.Companion.isOpen()) {
            return;
        }

        synchronized (preloadingDocumentProgressMapLock) {

            DocumentRepository documentRepository = new DocumentRepository();
            Map<String, Set<KtDocument>> queuedDocuments = documentRepository.getQueuedDocumentsGrouped();
            if (MapUtils.isNullOrEmpty(queuedDocuments)) {
                return;
            }

            for (Map.Entry<String, Set<KtDocument>> entry : queuedDocuments.entrySet()) {

                String projectId = entry.getKey();
                List<KtDocument> queuedDocumentList = new ArrayList<>(entry.getValue());

                if (CollectionUtils.isNullOrEmpty(queuedDocumentList)) {
                    continue;
                }

                for (KtDocument cc : queuedDocumentList) {
                    projectByDocument.put(cc.getId(), projectId);
                }
                Collections.sort(queuedDocumentList, new KtDocument.PreloadOrderComparator());

                ApiLogger.debugReport(getTag(), String.format("Starting the preload of %s non started documents in queue in Project - %s", queuedDocumentList.size(), projectId), queuedDocumentList.size() > 0);
                new DocumentsPreloadRequest(queuedDocumentList, this, projectId);
                for (KtDocument cc : queuedDocumentList) {
                    statusByDocument.put(cc.getId(), PENDING);
                    broadcastStatus(cc.getId(), PENDING, projectId);
                }
            }
        }
    }

    /**
     * Runs on the thread made by submitStatusChange. A document is broadcast only when
     * trySetDocumentStatus returns true, and the callback runs once after the whole list.
     */
    private void processBatch(List<String> documentIds, String status, Callback callback) {

        for (String documentId : documentIds) {
            boolean exist = new DocumentRepository().trySetDocumentStatus(documentId, status);
            String projectId = new DocumentRepository().getProjectIdByDocumentId(documentId);
            if (exist) {
                broadcastStatus(documentId, status, projectId);
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Reloads state from the repository, then sends per-project counts to SyncCoordinator.
     */
    private void restorePreloadState() {
        startInitialPreload();
        Map<String, PreloadCounts> projectDocumentCounts = buildProgressMap();

        if (projectDocumentCounts != null) {
            for (Map.Entry<String, PreloadCounts> entry : projectDocumentCounts.entrySet()) {
                notifyProgress(entry.getValue(), entry.getKey());
            }
        }
    }

    private void unloadInBackground(List<String> docIds) {
        unloadAndDelete(docIds, true);
    }

    private void cancelInBackground(ArrayList<String> changed) {
        cancelDocumentsNow(changed, false);
    }

    private void cancelAndUnload(List<String> documentIds) {
        cancelDocumentsNow(documentIds, true);
    }

    /**
     * With activate, the meeting's list becomes a copy of docIds. Without it, the meeting entry is
     * dropped and docIds is ignored.
     */
    private void updateMeetingMap(Set<String> docIds, String meetId, boolean activate) {

        synchronized (preloadingMeetingToDocumentMapLock) {
            if (activate) {
                ArrayList<String> list = new ArrayList<>(docIds);
                documentsByMeeting.put(meetId, list);
                return;
            }

            if (documentsByMeeting.containsKey(meetId)) {
                documentsByMeeting.remove(meetId);
            }
        }
    }

    private void notifyMeetings(String docId, String projectId) {
        notifyMeetingDocuments(docId, projectId);
    }

    /**
     * Matches ids without regard to case and sends one meeting broadcast for each matching entry,
     * so an id listed twice in a meeting produces two broadcasts.
     */
    private void notifyMeetingDocuments(String docId, String projectId) {

        synchronized (preloadingMeetingToDocumentMapLock) {
            for (Map.Entry<String, ArrayList<String>> entry : documentsByMeeting.entrySet()) {
                for (String id : entry.getValue()) {
                    if (!id.equalsIgnoreCase(docId)) {
                        continue;
                    }

                    broadcastMeetingChange(entry.getKey(), projectId);
                }
            }
        }
    }

    /**
     * Removes every case-insensitive match from every meeting, then drops meetings left with no
     * documents; iterators allow removal during the scan.
     */
    private void removeFromMeetingMap(String docId) {
        synchronized (preloadingMeetingToDocumentMapLock) {
            Iterator<Map.Entry<String, ArrayList<String>>> it = documentsByMeeting.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<String>> entry = it.next();
                ArrayList<String> ids = entry.getValue();
                Iterator<String> iterator = ids.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (!next.equalsIgnoreCase(docId)) {
                        continue;
                    }
                    iterator.remove();
                }
                if (ids.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * With clearUnloadedList set, each document's manual-unload record is deleted. Without it, an
     * existing record is looked up and saved again, and a NullPointerException there is logged
     * while the loop goes on.
     */
    private void unloadDocuments(List<String> documentIds, boolean clearUnloadedList) {

        if (!SolrefenDatabase.Companion.isOpen()) {
            return;
        }

        for (String documentId : documentIds) {

            // With clearUnloadedList set, each document's unloaded record is deleted.
            if (clearUnloadedList) {
                KtDocumentManuallyUnloaded unloadedDocument = new KtDocumentManuallyUnloaded(documentId);
                ManuallyUnloadedRepository unloadRepository = new ManuallyUnloadedRepository();
                unloadRepository.deleteUnloadedDocument(unloadedDocument);
                continue;
            } else {
                try {

                    ManuallyUnloadedRepository unloadRepository = new ManuallyUnloadedRepository();
                    KtDocumentManuallyUnloaded unloadedDocument = unloadRepository.findUnloadedDocument(documentId);
                    if (unloadedDocument != null) {

                        unloadRepository.saveUnloadedDocument(unloadedDocument);

                    }
                } catch (NullPointerException npe) {
                    ApiLogger.errorThrowable(getTag(), npe);
                }
            }
        }
    }

    /**
     * Every id gets repository preload state 4, tracked or not, but only preloading or pending
     * documents become CANCEL in memory. All ids still go to the CANCEL batch. Example: a document
     * with FAIL status keeps FAIL in memory, while its repository status is still set to CANCEL.
     */
    public void cancelDocumentsNow(List<String> documentIds, boolean clearUnloadedList) {

        synchronized (preloadingDocumentProgressMapLock) {
            ArrayList<String> changed = new ArrayList<>(documentIds);
            for (String documentId : documentIds) {
                String oldStatus = statusByDocument.get(documentId);
                new DocumentRepository().updatePreloadState(documentId, 4, null, null);
                if (StringUtils.isNullOrEmpty(oldStatus) || !canTransition(oldStatus, CANCEL)) {
                    continue;
                }

                statusByDocument.put(documentId, CANCEL);
            }

            if (clearUnloadedList) {
                unloadDocumentsAsync(documentIds, true);
            }

            submitStatusChange(changed, CANCEL, null);
        }
    }

    /**
     * An empty list starts no thread, and its callback is not run.
     */
    private void submitStatusChange(List<String> documentIds, String status, Callback callback) {

        if (documentIds.size() == 0) {
            return;
        }

        new Thread(() -> processBatch(documentIds, status, callback)).start();
    }

    /**
     * For document id ABC the action becomes ACTION_FINISHED followed by ABC. Meeting notices go
     * out from a new thread, so the meeting lock is not taken inside the progress lock that
     * several callers hold here.
     */
    private void broadcastStatus(String documentId, String status, String projectId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_FINISHED + documentId);
        intent.putExtra("documentId", documentId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("preloadStatus", status);
        BroadcastUtils.sendBroadcast(intent);
        new Thread(() -> notifyMeetings(documentId, projectId)).start();
    }

    private void notifyProgress(PreloadCounts counts, String projectId) {
        SyncCoordinator.getInstance().onSyncStageChanged(counts, projectId);
    }

    /**
     * Only preloading or pending documents become FAIL. The repository batch receives only those
     * ids.
     */
    private void markFailedDocuments() {

        synchronized (preloadingDocumentProgressMapLock) {
            if (statusByDocument.size() == 0) {
                return;
            }

            ArrayList<String> changed = new ArrayList<>();
            for (String documentId : statusByDocument.keySet()) {
                if (!canTransition(statusByDocument.get(documentId), FAIL)) {
                    continue;
                }
                statusByDocument.put(documentId, FAIL);
                changed.add(documentId);
            }

            submitStatusChange(changed, FAIL, null);
        }
    }

    /**
     * Sums failures across all projects from a fresh buildProgressMap, so documents without a
     * known project are not counted.
     */
    private int countFailed() {

        Map<String, PreloadCounts> projectDocumentCounts = buildProgressMap();
        int total = 0;
        if (projectDocumentCounts != null) {
            for (Map.Entry<String, PreloadCounts> entry : projectDocumentCounts.entrySet()) {
                total += entry.getValue().failed;
            }
        }

        return total;
    }

    /**
     * Same sum as countFailed for active documents (pending, preloading or pausing).
     */
    private int countActive() {

        Map<String, PreloadCounts> projectDocumentCounts = buildProgressMap();
        int total = 0;
        if (projectDocumentCounts != null) {
            for (Map.Entry<String, PreloadCounts> entry : projectDocumentCounts.entrySet()) {
                total += entry.getValue().active;
            }
        }
        return total;
    }

    /**
     * Loader progress is applied only to tracked documents that are still pending or preloading
     * (compared without case). A cancelled, failed or unloaded document therefore stays as it is.
     */
    private void updateDocumentStatus(String documentId, String status, String projectId) {
        synchronized (preloadingDocumentProgressMapLock) {
            if (statusByDocument.containsKey(documentId)) {
                String p = statusByDocument.get(documentId);
                if (!p.equalsIgnoreCase(PENDING) && !p.equalsIgnoreCase(PRELOADING)) {
                    return;
                }
                statusByDocument.put(documentId, status);
                broadcastStatus(documentId, status, projectId);
            }
        }
    }

    /**
     * Runs once, from getInstance: first schedules cleanup of not-started documents, then restores
     * preloaded meetings of the application's current project.
     */
    private void initialize() {
        loadDocumentsFromServer();
        restorePreloadsForUser(SolreFenApplication.getInstance().getProjectIdOrDefault());
    }

    private void loadDocumentsFromServer() {

        // The query runs on the IO scheduler, and onSuccess is skipped for a null or empty result.
        new DocumentRepository().getNotStartedDocumentsRx().subscribeOn(IoScheduler.io()).subscribe(new ResultObserver<List<KtDocument>>(getTag()) {
            @Override
            public void onSuccess(List<KtDocument> documentList) {
                super.onSuccess(documentList);

                if (CollectionUtils.isNullOrEmpty(documentList)) {
                    return;
                }

                ArrayList<String> notStartedDocumentIds = new ArrayList<>();

                for (KtDocument doc : documentList) {
                    notStartedDocumentIds.add(doc.getId());
                }
                // Every not-started document is unloaded and its files deleted, while its
                // manual-unload record is kept.
                unloadAndDelete(notStartedDocumentIds, false);
            }
        });
    }

    /**
     * With add, a preload record is created on a new thread for each id that has none. Without
     * add, an existing record is marked deleted. Does nothing while the database is closed.
     */
    private void syncPreloads(List<String> documentIds, boolean add) {

        if (!SolrefenDatabase.Companion.isOpen()) {
            return;
        }

        for (String docId : documentIds) {
            DocumentPreloadRepository preloadRepository = new DocumentPreloadRepository();
            KtDocumentPreload existing = preloadRepository.findPreload(docId);
            // A one-element array lets the lambda below fill the slot, since a captured local must
            // be effectively final.
            KtDocumentPreload[] documentPreload = new KtDocumentPreload[]{existing};
            if (add) {
                if (documentPreload[0] != null) {
                    continue;
                }

                new Thread(() -> preloadDocument(docId, documentPreload)).start();
                continue;
            }

            if (documentPreload[0] == null) {
                continue;
            }
            preloadRepository.markDeleted(documentPreload[0]);
        }
    }

    private void unloadDocumentsAsync(List<String> docIds, boolean clearUnloadedList) {
        new Thread(() -> unloadDocuments(docIds, clearUnloadedList)).start();
    }

    /**
     * Only logs results; a download result of 1 counts as success, and any other value is logged
     * as an error.
     */
    private void downloadPdfs(List<String> documentIds, String projectId) {

        DocumentFileViewModel dm = new DocumentFileViewModel();
        dm.downloadDocuments(documentIds, projectId, -1, new DocumentFileLoader.DownloadListener() {


            @Override
            public void onDownloadComplete(String documentId, Integer downloadId, int downloadResult) {
                if (downloadResult != 1) {
                    Logger.log(getTag(), "Error while downloading PDF document " + documentId);
                } else {
                    Logger.log(getTag(), "Downloaded PDF document " + documentId);
                }
            }

            @Override
            public void showProgressDialog(String documentId) {
                Logger.log(getTag(), "Started downloading PDF for document id: " + documentId);
            }

        });

    }

    /**
     * Looks up the document's project, stores the new record in the shared slot and saves it.
     */
    private static void preloadDocument(String documentId, KtDocumentPreload[] preloadBox) {

        DocumentRepository documentRepository = new DocumentRepository();
        String projectId = documentRepository.getProjectIdByDocumentId(documentId);
        preloadBox[0] = new KtDocumentPreload(documentId, projectId);

        DocumentPreloadRepository preloadRepository = new DocumentPreloadRepository();
        preloadRepository.saveEntity(preloadBox[0]);

    }

    /**
     * Runs on the calling thread; from unloadAndDelete that is already the background batch
     * thread.
     */
    private void deleteTileFilesAsync (ArrayList<String> changed) {
        deleteTileFiles(changed);
    }

    /**
     * A document missing from the repository raises EntityException, which is logged before the
     * next id. Only documents whose plan status equals the PROCESSED label have tiles deleted. The
     * parent folder of the tiles path under the cache directory is deleted recursively if it
     * exists.
     */
    private void deleteTileFiles(ArrayList<String> documentIds) {

        for (String id : documentIds) {

            try {

                DocumentRepository documentRepository = new DocumentRepository();
                KtDocument ktDocument = documentRepository.findById(id);
                if (ktDocument == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }

                if (ktDocument.getPlanStatus() == null || !ktDocument.getPlanStatus().equals(UploadStatus.PROCESSED.getLabel())) {
                    continue;
                }

                String path = ktDocument.getTilesPath();
                ApiLogger.info(getTag(), "will delete tile " + DocumentLoader.countDocumentFiles(path));
                File dir = new File(FileUtils.getCacheDirPath(), DocumentLoader.getParentPath(path));
                if (!dir.exists()) {
                    continue;
                }

                FileUtils.deleteFilesRecursively(dir, null);

            } catch (EntityException e) {
                ApiLogger.errorThrowable(getTag(), e);
            }
        }
    }

    /**
     * Transition rules: PENDING only from null, empty, none, unloaded, fail or cancel. PAUSING
     * from preloading, pending or fail, and FAIL, NONE and CANCEL only from preloading or pending.
     * UNLOADED is always allowed and any other target such as PRELOADING never is. Example:
     * canTransition("pending", "pending") is false, and canTransition(null, "pending") is true.
     */
    public static boolean canTransition(String oldValue, String newValue) {
        if (newValue.equals(PENDING)) {
            return StringUtils.isNullOrEmpty(oldValue)
                    || NONE.equals(oldValue)
                    || UNLOADED.equals(oldValue)
                    || FAIL.equals(oldValue)
                    || CANCEL.equals(oldValue);
        }

        if (newValue.equals(PAUSING)) {
            return PRELOADING.equals(oldValue) || PENDING.equals(oldValue) || FAIL.equals(oldValue);
        }

        if (newValue.equals(FAIL) || newValue.equals(NONE) || newValue.equals(CANCEL)) {
            return PRELOADING.equals(oldValue) || PENDING.equals(oldValue);
        }

        return newValue.equals(UNLOADED);
    }
}
