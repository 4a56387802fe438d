/*
 * Coordinates background sync as a lazily created singleton that drives an UploadManager pass, a
 * DownloadManager, a ReadUploader and the DocumentPreloadManager queue, and relays their callbacks
 * to SyncListener objects through a ListenerDispatcher. A main-thread Handler reruns a full sync
 * on an interval that the server can change, until sync is paused, the session flag is set or the
 * instance is destroyed. startFullSync, startFullDownloadData and the refresh methods fall back to
 * startFirstSync until the FIRST_SYNC_DONE preference is set. After that, the first full sync only
 * runs the initial upload pass, and a DONE or FAILED status from that pass switches to the full
 * sequence of download, upload, read-upload and preload. Per-project state lives in three maps and
 * a list: status strings, retry-upload flags, pending-download flags and failed project ids. The
 * callbacks update these and send per-project broadcasts.
 */
package app.intercom;

import app.briraria.DocumentPreloadManager;
import app.network.TokenManager;
import app.network.WebServiceManager;
import app.upload.DownloadCategory;
import app.upload.DownloadSyncInfo;
import app.upload.UploadError;
import app.upload.UploadSummary;
import app.upload2.UploadManager;

import readupload.ReadUploader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.sync.download.DownloadManager;
import com.solrefen.solrefen.sync.download.SyncServiceDownloader;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.MapUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDateTime;

import retrofit2.Response;

import tasks.AsyncRunner;
import tasks.TaskCallback;

/**
 * Receives callbacks both as the DownloadManager's DownloadCallback and as the UploadManager's
 * listener; the constructor passes itself to both managers.
 */
public class SyncCoordinator implements DownloadManager.DownloadCallback, UploadManager.UploadManagerListener {

    /**
     * Set by getInstance and cleared by destroy; while it is null, the next getInstance call
     * builds and initializes a new coordinator.
     */
    private static SyncCoordinator instance;
    private UploadManager downloadManager;
    private DownloadManager downloadService;
    /**
     * Shared with the UploadManager built in initialize and exposed through getSyncState.
     */
    private SyncTextState state;
    /**
     * Assigned only in initialize; isQueueIdle and isQueueActive check it for null, while
     * getQueueUploadCount, isUploadInProgress and pauseSync call it directly.
     */
    private DocumentPreloadManager syncQueue;
    private ReadUploader readUploader;
    /**
     * Start of the current sync span. startFullSync sets it only when it is null, so overlapping
     * runs keep the earliest start; saveSyncRange reports it and then clears it.
     */
    private LocalDateTime syncStartTime;
    /**
     * Non-null only inside saveSyncRange, between stamping the end time and clearing both times.
     */
    private LocalDateTime syncEndTime;
    /**
     * Bound to the main looper in initialize, so autoSyncRunnable always runs on the main thread.
     */
    private Handler handler;
    /**
     * Maps a project id to true when startUpload found that project's download still running.
     * onProjectCompleted and onDownloadNodeFail restart the upload for flagged ids, and a
     * successful start resets the flag to false.
     */
    private Map<String, Boolean> retryUploads;
    /**
     * Maps a project id to true when startFullDownloadData could not start because downloads were
     * running; retryPendingDownloads resends the flagged ids.
     */
    private Map<String, Boolean> pendingDownloads;
    /**
     * Ids of projects that failed; getProjectSyncStatus and notifyProjectSynced report these as
     * "stuck". Each full sync and most refreshes replace it with an empty list.
     */
    private List<String> stuckProjects;
    /**
     * Maps a project id to a status string: "not synced", "selected for sync", "syncing", "synced"
     * or "stopped". A missing entry reads as "not synced".
     */
    private Map<String, String> syncStatusByProject;
    /**
     * Fans events out to the registered SyncListener objects.
     */
    private ListenerDispatcher syncStore;
    /**
     * Kept so that setProjectSyncListener can unregister the previous listener.
     */
    private SyncListener projectSyncListener;

    /**
     * Set by updateLastFullSyncDate when the token check passes, and pushed to listeners.
     */
    private Date lastFullSyncDate;
    /**
     * Set by pauseSync and cleared by resumeSync; it guards resumeAndStartFullSync,
     * onAccountBlocked and onAuthError.
     */
    private boolean paused = false;
    private boolean autoSyncEnabled = false;
    /**
     * Set once the full sequence has started and not reset in this class; isFullSyncIdle returns
     * its negation.
     */
    private boolean fullSyncStarted = false;
    /**
     * Stays true until startFullSyncNow runs; while it is true, startFullSync only runs the
     * initial UploadManager pass.
     */
    private boolean initialSync = true;
    /**
     * Delay between auto-sync runs in milliseconds: 2 × 60 × 1000 = 120000, that is two minutes,
     * until updateSyncFrequency replaces it.
     */
    private int syncIntervalMillis = 2 * 60 * 1000;

    // Periodically starts a full sync while online and not paused
    private Runnable autoSyncRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the session flag is set the loop ends: the pending post is removed and no new
            // one is queued, until resumeSync or startFullDownloadData posts again.
            if (SolreFenApplication.sessionStarted) {
                handler.removeCallbacks(autoSyncRunnable);
                return;
            }

            if (!NetworkUtils.isConnected()) {
                ApiLogger.debug(getLogTag(), "autoSynchroRunnable NO INTERNET");
                // Removing before posting leaves only one queued copy; while offline, the runnable
                // only rechecks after one interval.
                handler.removeCallbacks(autoSyncRunnable);
                handler.postDelayed(autoSyncRunnable, syncIntervalMillis);
                return;
            }

            // If it runs while paused, it skips the sync but still reposts itself.
            if (!isPaused()) {
                ApiLogger.debug(getLogTag(), "autoSynchroRunnable -- startFullSync");
                startFullSync(null);
            }
            handler.postDelayed(autoSyncRunnable, syncIntervalMillis);
        }
    };

    private SyncCoordinator() {
        ApiLogger.debug(getLogTag(), "Constructor SyncCoordinator");

        // Looper.prepare throws if the thread already has a Looper, so it is only called when
        // there is none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        syncStore = new ListenerDispatcher();
        state = new SyncTextState();
        // Both managers get this coordinator as their listener; initialize then rebuilds the
        // UploadManager and the ReadUploader.
        downloadManager = new UploadManager(this, state);
        downloadService = new DownloadManager(this);
        readUploader = new ReadUploader();
        retryUploads = new HashMap<>();
        pendingDownloads = new HashMap<>();
        stuckProjects = new ArrayList<>();
        syncStatusByProject = new HashMap<String, String>();
    }

    /**
     * Builds the coordinator on first use and runs initialize before returning it, so the Handler
     * and the preload queue exist only from that point on. After destroy, the next call builds a
     * new coordinator.
     */
    public static SyncCoordinator getInstance() {
        if (instance == null) {
            instance = new SyncCoordinator();
            instance.initialize();
        }
        return instance;
    }

    /**
     * Recreates state, the UploadManager and the ReadUploader, so the UploadManager in use shares
     * this SyncTextState. The Handler uses the main looper whichever thread calls getInstance, and
     * the first auto-sync runs one interval later, two minutes by default.
     */
    private void initialize() {
        ApiLogger.debug(getLogTag(), "Initializing SyncCoordinator");

        state = new SyncTextState();
        downloadManager = new UploadManager(this, state);
        readUploader = new ReadUploader();
        syncQueue = DocumentPreloadManager.getInstance();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(autoSyncRunnable, syncIntervalMillis);
    }

    public SyncTextState getSyncState() {
        return state;
    }

    /**
     * Acts only when paused. resumeSync re-enables auto-sync, then a full sync starts at once,
     * scoped to projectId or to all projects when it is null.
     */
    public void resumeAndStartFullSync(String projectId) {
        if (!isPaused()) return;

        ApiLogger.debug(getLogTag(), "Sync/resumeAndStartFullSync");
        resumeSync();
        startFullSync(projectId);
    }

    public List<UploadError> getUploadErrors() {
        return downloadManager.getEntityResults();
    }

    /** Whether the last uploads left errors. */
    public boolean hasSyncError() {
        return !getUploadErrors().isEmpty();
    }

    public List<UploadSummary> getDocumentsOf(String projectId) {
        return downloadManager.getProjectGroups(projectId);
    }

    public void setAutoSyncEnabled(boolean enabled) {
        autoSyncEnabled = enabled;
    }

    /**
     * Counts failed entries in the preload queue; getPendingCount adds this as one of its terms.
     */
    private int getQueueUploadCount() {
        return syncQueue.getFailedCount();
    }

    public UploadManager.UploadStatus getDownloadState() {
        return downloadManager.getStatus();
    }

    public boolean isDownloadInProgress() {
        return getDownloadState() == UploadManager.UploadStatus.IN_PROGRESS;
    }

    /**
     * With a valid token, it refreshes the root only when
     * downloadService.isProjectDownloaded(null) is true; otherwise nothing runs and nothing is
     * rescheduled. With an invalid token, it retries every 5000 ms on the main thread until the
     * token check passes.
     */
    public void startFirstSync() {
        ApiLogger.debug(getLogTag(), "Sync/startFirstSync");
        if (TokenManager.getInstance().shouldRunTokenService()) {
            if (downloadService.isProjectDownloaded(null)) {
                stuckProjects = new ArrayList<>();
                downloadService.refreshRoot();
            }
        } else {
            ApiLogger.debug(getLogTag(), "Sync/startFirstSync - Token not valid");
            new Handler(Looper.getMainLooper()).postDelayed(this::startFirstSync, 5000);
        }
    }

    /**
     * Picks one of three paths: the first sync when FIRST_SYNC_DONE is unset, the initial upload
     * pass while initialSync is true, or the full sequence otherwise. A null projectId covers all
     * projects.
     */
    private void startFullSync(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (initialSync) {
                startDownloadForProject(projectId);
            } else {
                // Fetches the interval asynchronously; the new value applies to later posts, not
                // to the one already queued.
                updateSyncFrequency();
                ApiLogger.debug(getLogTag(), "Sync/startFullSync");
                // Set only if unset, so the span that saveSyncRange measures begins at the first
                // of several overlapping runs.
                if (syncStartTime == null) {
                    syncStartTime = LocalDateTime.now();
                }
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    if (syncStartTime == null) {
                        syncStartTime = LocalDateTime.now();
                    }
                    // Clears earlier failures before the downloads that may add to the list again.
                    stuckProjects = new ArrayList<>();
                    // A single project id becomes a one-element list; null means all projects.
                    startFullDownloadData(projectId != null ? Collections.singletonList(projectId) : null);
                    startUpload(true, projectId);
                    startReadUpload();
                    preloadDocumentsQueue();
                    updateLastFullSyncDate();
                    refreshReferentialData();
                    // Marks that the full sequence has started at least once, which makes
                    // isFullSyncIdle return false.
                    fullSyncStarted = true;
                } else {
                    // Without a valid token, it asks for a new one and reruns the whole method on
                    // success; on failure nothing further happens here.
                    TokenManager.getInstance().requestNewLoginToken(new TokenManager.TokenCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                startFullSync(projectId);
                            }
                        }
                    }, true);
                }

            }
        }
    }

    /**
     * Leaves the initial mode for good and starts a full sync of all projects; onStatusChanged
     * calls this once the initial pass ends.
     */
    public void startFullSyncNow() {
        initialSync = false;
        startFullSync(null);
    }

    /**
     * Needs FIRST_SYNC_DONE and a valid token. When downloadService.isProjectDownloaded(null) is
     * true, the ids are unflagged and the sync starts. Otherwise the ids are flagged as pending
     * and the auto-sync timer restarts from a full interval.
     */
    public void startFullDownloadData(List<String> projectId) {
        ApiLogger.debug(getLogTag(), "Sync/startFullDownloadData");
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else if (TokenManager.getInstance().shouldRunTokenService()) {
            if (downloadService.isProjectDownloaded(null)) {
                markPendingDownloads(projectId, false);
                downloadService.startSync(projectId);
            } else {
                ApiLogger.debug(getLogTag(), "Sync/startFullDownloadData - Download is currently in progress");
                markPendingDownloads(projectId, true);
                handler.removeCallbacks(autoSyncRunnable);
                handler.postDelayed(autoSyncRunnable, syncIntervalMillis);
            }
        }
    }

    /**
     * Checks initialSync again, so it does nothing once startFullSyncNow has run. It passes true
     * as the third UploadManager argument, where startUpload passes false.
     */
    private void startDownloadForProject(String projectId) {
        if (initialSync && TokenManager.getInstance().shouldRunTokenService()) {
            downloadManager.startUpload(false, projectId, true);
        }
    }

    /**
     * Does nothing without a valid token. It uploads only when
     * downloadService.isProjectDownloaded(projectId) is true, then clears the retry flag.
     * Otherwise it flags the project, so that a later project completion or node failure retries
     * the upload.
     */
    public void startUpload(boolean uploadDocument, String projectId) {
        ApiLogger.debug(getLogTag(), "Sync/startUpload " + uploadDocument);
        if (TokenManager.getInstance().shouldRunTokenService()) {
            if (downloadService.isProjectDownloaded(projectId)) {
                downloadManager.startUpload(uploadDocument, projectId, false);
                markRetryUpload(projectId, false);
            } else {
                ApiLogger.debug(getLogTag(), "startUpload - Download is currently in progress");
                markRetryUpload(projectId, true);
            }
        }
    }

    public void startReadUpload() {
        ApiLogger.debug(getLogTag(), "Sync/startIsReadUpload");
        if (TokenManager.getInstance().shouldRunTokenService()) {
            readUploader.start();
        }
    }

    private void preloadDocumentsQueue() {
        ApiLogger.debug(getLogTag(), "Sync/startPreloadOfDocumentsInQueue");
        if (TokenManager.getInstance().shouldRunTokenService()) {
            syncQueue.startInBackground();
        }
    }

    private boolean hasPendingUploads() {
        return getUploadCountAll() > 0;
    }

    private boolean isDownloadServiceBusy() {
        return downloadService.hasRunningDownloads();
    }

    private boolean isDownloadFailedOrOnHold() {
        return getDownloadState() == UploadManager.UploadStatus.FAILED ||
                getDownloadState() == UploadManager.UploadStatus.ON_HOLD;
    }

    private boolean isQueueIdle() {
        return syncQueue == null || syncQueue.hasFailed();
    }

    private boolean isQueueActive() {
        return syncQueue != null && syncQueue.hasActive();
    }

    private boolean isUploadInProgress() {
        return syncQueue.isIdle();
    }

    private void refreshReferentialData() {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else if (downloadService.isProjectDownloaded(null)) {
            ApiLogger.debug(getLogTag(), "Sync/refreshReferentialData");
            if (TokenManager.getInstance().shouldRunTokenService()) {
                stuckProjects = new ArrayList<>();
                downloadService.syncRoot(false, true);
            }
        }
    }


    private void updateLastFullSyncDate() {
        ApiLogger.debug(getLogTag(), "Sync/updateLastFullSyncDate");
        if (TokenManager.getInstance().shouldRunTokenService()) {
            lastFullSyncDate = new Date();
            syncStore.notifyDateChanged(lastFullSyncDate);
        }
    }

    /**
     * True if any of three sources is busy: the UploadManager status is IN_PROGRESS,
     * downloadService reports pending items, or the preload queue has active work.
     */
    public boolean isSyncing() {
        return isDownloadInProgress() ||
                hasPendingUploads() || isQueueActive();
    }

    /**
     * True if the UploadManager status is FAILED or ON_HOLD, if downloadService has running
     * downloads, or if the preload queue is absent or reports failures.
     */
    public boolean isSyncBusy() {
        return isDownloadFailedOrOnHold() ||
                isDownloadServiceBusy() || isQueueIdle();
    }

    /**
     * Copies the ids, so later changes to the caller's list do not reach the sync. It then marks
     * them selected and starts their download.
     */
    public void selectAndDownload(List<String> projectIds) {
        ArrayList<String> projectIdList = new ArrayList<>(projectIds);
        selectProjectsForSync(projectIdList);
        startFullDownloadData(projectIdList);
    }

    /**
     * Marks the given project as syncing (for null, the projects that selectProjectsForSync
     * chooses), then runs startFullSync with the same scope.
     */
    public void syncProject(String projectId) {
        selectProjectsForSync(projectId != null ? Collections.singletonList(projectId) : null);
        startFullSync(projectId);
    }

    public boolean isRefreshing() {
        return downloadManager.isDone();
    }

    public boolean isSyncSettled() {
        return isUploadInProgress() &&
                isRefreshing() && isReferentialSynced();
    }

    /**
     * Restarts a full sync of all projects once if any project is still marked "syncing"; the
     * break stops the loop at the first match.
     */
    public void resumeSyncingProjects() {
        for (Map.Entry<String, String> entry : syncStatusByProject.entrySet()) {
            if ("syncing".equals(entry.getValue())) {
                startFullSync(null);
                break;
            }
        }
    }

    public boolean isPaused() {
        // True from pauseSync until resumeSync, whether or not auto-sync is enabled.
        return paused;
    }

    public boolean isReferentialSynced() {
        return isDownloadRunning(null);
    }

    public boolean isDownloadRunning(String projectId) {
        return downloadService.isProjectDownloaded(projectId);
    }

    /**
     * Sums three counts: UploadManager entities for the project, active downloads (all of them
     * when projectId is null or empty) and failed preload entries. For example, 3 + 2 + 1 = 6.
     */
    public int getPendingCount(String projectId) {
        return countUploads(projectId) +
                (StringUtils.isNullOrEmpty(projectId) ? getDownloadCount() : getDownloadCountFor(projectId))
                + getQueueUploadCount();
    }

    public int countUploads(String projectId) {
        return downloadManager.getEntityCount(projectId);
    }

    public int getDownloadCount() {
        return getDownloadCountFor(null);
    }

    public int getDownloadCountFor(String nodeId) {
        return downloadService.countActiveFor(nodeId);
    }

    public int getUploadCountAll() {
        return downloadService.countPendingFor(null);
    }

    public boolean isFullSyncIdle() {
        return !fullSyncStarted;
    }

    public void addListener(SyncListener listener) {
        syncStore.addListener(listener);
    }

    public void removeListener(SyncListener listener) {
        syncStore.removeListener(listener);
    }

    /**
     * Replaces the listener set by the previous call (the project sync dialog's).
     */
    public void setProjectSyncListener(SyncListener listener) {
        syncStore.removeListener(projectSyncListener);
        projectSyncListener = listener;
        syncStore.addListener(listener);
    }

    public Date getLastFullSyncDate() {
        return lastFullSyncDate;
    }

    public boolean isNodeSynced(String nodeId) {
        return downloadManager.hasEntitiesToUpload(nodeId);
    }

    public void cancelDownload(String nodeId) {
        downloadManager.clearProject(nodeId);
    }

    @Override
    public void onSyncFinished() {
        syncStore.notifyLoaded();
    }

    @Override
    public void onNodeUpdated(String projectId, String nodeId, DownloadCategory category) {
        syncStore.notifyDocumentStarted(projectId, nodeId, category);
    }

    /**
     * Increments the UploadManager count for the project before telling listeners about the
     * finished upload.
     */
    public void onUploadDone(String projectId) {
        downloadManager.incrementPendingCount(projectId);
        syncStore.notifySynced();
    }

    public void onProgressUpdate(String projectId, String nodeId, Integer progress, String description) {
        syncStore.notifyMessage(projectId, nodeId, progress, description);
    }

    public void onSyncFinished2() {
        syncStore.notifyRetryAll();
    }

    public void onSyncStageChanged(DocumentPreloadManager.PreloadCounts counts, String message) {
        syncStore.updateEntity(counts, message);
    }

    /**
     * On DONE or FAILED, it reports the sync span, starts a full sync if still in the initial
     * mode, and resends deferred downloads. Listeners receive every status, not only these two.
     */
    public void onStatusChanged(UploadManager.UploadStatus status) {
        if (status.equals(UploadManager.UploadStatus.DONE) ||
                status.equals(UploadManager.UploadStatus.FAILED)) {
            saveSyncRange();

            if (initialSync) startFullSyncNow();

            retryPendingDownloads();
        }
        syncStore.notifyItemUpdate(status);
    }

    @Override
    public void onProjectStarted(String s) {
        // Marks the project as syncing and broadcasts that, unless its status is "stopped" or
        // already "syncing".
        setProjectSyncStatus(s, true);
    }

    /**
     * With a project id, it records the project as opened and starts the background completion
     * check. It then resends deferred downloads, restarts a flagged upload, and reports the sync
     * span once UploadManager has no failed entries left. A null id only triggers the deferred
     * downloads.
     */
    @Override
    public void onProjectCompleted(String nodeId) {
        if (nodeId != null) {
            ProjectRepository projectRepository = new ProjectRepository();
            projectRepository.markProjectOpened(nodeId);

            setProjectSyncStatus(nodeId, false);
        }

        retryPendingDownloads();

        if (nodeId != null && retryUploads != null) {
            if (Boolean.TRUE.equals(retryUploads.get(nodeId))) {
                ApiLogger.debug(getLogTag(), "Sync/onAllDownloadsFinished --> retryUpload");
                startUpload(true, nodeId);
            }
            if (getUploadQueueCount(null) == 0) {
                saveSyncRange();
            }
        }
    }

    @Override
    public void onProjectFailed(String s) {
        // Failed projects stay reported as "stuck" until the next full sync or refresh replaces
        // the list.
        stuckProjects.add(s);
    }

    @Override
    public void onProjectFinished(String s) {
        // Starts the background check, which marks the project "synced" if it has nothing left to
        // upload.
        setProjectSyncStatus(s, false);

    }

    /**
     * The paused guard makes the broadcast fire only once per pause; resumeSync arms it again.
     */
    public void onAccountBlocked() {
        if (isPaused()) return;
        pauseSync();
        notifyAccountBlocked();
    }

    /**
     * Same guard as onAccountBlocked, but it sends the authentication-error broadcast.
     */
    public void onAuthError() {
        if (isPaused()) return;
        pauseSync();
        notifyAuthError();
    }

    public void onDownloadNodeStart(String projectId, String nodeType, DownloadCategory category) {
        ApiLogger.debug(getLogTag(), String.format("onDownloadNodeStart %s ", nodeType));
        setProjectSyncStatus(nodeType, true);
        // The "projectsync" id makes listeners refresh everything before the per-node
        // notification.
        if ("projectsync".equals(projectId)) {
            syncStore.refreshAll();
        }
        syncStore.notifyDocumentFinished(nodeType, projectId, category);
    }

    /**
     * With a project id, it records the project as stuck and, if its upload was deferred, tries
     * the upload again now; startUpload flags it again if the download is still running.
     */
    public void onDownloadNodeFail(String projectId, String nodeId, DownloadCategory category) {
        syncStore.notifyDocumentProgress(projectId, nodeId, category);

        if (retryUploads != null && projectId != null) {
            stuckProjects.add(projectId);
            if (Boolean.TRUE.equals(retryUploads.get(projectId))) {
                ApiLogger.debug(getLogTag(), "Sync/onDownloadNodeFail --> check if I can retryUpload");
                startUpload(true, projectId);
            }
        }
    }

    /**
     * Stops the auto-sync loop and cancels downloads, then drops the singleton so that getInstance
     * starts over.
     */
    public void destroy() {
        handler.removeCallbacks(autoSyncRunnable);
        downloadService.cancelAll();
        instance = null;
    }

    /**
     * Synchronized because both onStatusChanged and onProjectCompleted call it. It reports once
     * per span: after tracking, both times are null, so later calls do nothing until startFullSync
     * sets a new start. For example, a start set 180 s earlier gives one event covering 180 s.
     */
    private void saveSyncRange() {
        synchronized (this) {
            if (hasUnsavedSyncTimes()) {
                syncEndTime = LocalDateTime.now();
                AnalyticsTracker.trackSyncFinished(getDownloadCount(), countUploads(null), syncStartTime, syncEndTime);
                syncStartTime = null;
                syncEndTime = null;
            }
        }
    }

    /**
     * True between startFullSync setting the start time and saveSyncRange reporting it.
     */
    private boolean hasUnsavedSyncTimes() {
        return syncEndTime == null && syncStartTime != null;
    }

    /**
     * Applies the flag to each id that getProjectNames returns; a null or empty list leaves the
     * map unchanged.
     */
    private void markAllProjectsRetry(boolean value) {
        ProjectRepository projectRepository = new ProjectRepository();
        List<String> projectIds = projectRepository.getProjectNames();
        if (CollectionUtils.isNullOrEmpty(projectIds)) return;
        for (String id : projectIds) {
            retryUploads.put(id, value);
        }
    }

    /**
     * A null projectId means all projects. That lookup goes through ProjectRepository on a new
     * thread, so those flags are set after this method returns.
     */
    private void markRetryUpload(String projectId, boolean flag) {
        if (retryUploads == null) return;
        if (projectId != null) {
            retryUploads.put(projectId, flag);
        } else {
            new Thread(() -> markAllProjectsRetry(flag)).start();
        }
    }

    /**
     * Explicit ids each become "selected for sync" and then "syncing" with a broadcast, since
     * setProjectSyncStatus accepts that state. For null, when
     * downloadService.isProjectDownloaded(null) is false only "synced" entries are reselected;
     * otherwise every known entry is.
     */
    private void selectProjectsForSync(List<String> projectIds) {
        if (syncStatusByProject == null) return;

        if (projectIds != null) {
            for (String projectId : projectIds) {
                syncStatusByProject.put(projectId, "selected for sync");
                setProjectSyncStatus(projectId, true);
            }
        } else {
            boolean notDownloading = !downloadService.isProjectDownloaded(null);
            // Calling put on an existing key is not a structural change to a HashMap, so updating
            // values here does not break the iteration.
            for (Map.Entry<String, String> entry : syncStatusByProject.entrySet()) {
                if (notDownloading) {
                    if (entry.getValue().equalsIgnoreCase("synced")) {
                        syncStatusByProject.put(entry.getKey(), "selected for sync");
                        setProjectSyncStatus(entry.getKey(), true);
                    }
                } else {
                    syncStatusByProject.put(entry.getKey(), "selected for sync");
                    setProjectSyncStatus(entry.getKey(), true);
                }
            }
        }
    }

    /**
     * Runs on a worker thread. It sets "synced" and broadcasts only when the project has no entity
     * ids left to upload. For failed projects the broadcast says "stuck" while the map holds
     * "synced"; getProjectSyncStatus checks the failure list first.
     */
    private void notifyProjectSynced(String projectId) {
        LocalEntityToUploadRepository localEntityToUploadRepository = new LocalEntityToUploadRepository();
        List<String> readUpload = localEntityToUploadRepository.getEntityIdsForProject(projectId);
        if (CollectionUtils.isNullOrEmpty(readUpload)) {
            syncStatusByProject.put(projectId, "synced");
            Intent intent = new Intent();
            // The project id is appended to the action, so each receiver listens for a single
            // project.
            intent.setAction("com.solrefen.sync_project_progress_changed" + projectId);
            intent.putExtra("projectId", projectId);
            if (stuckProjects.contains(projectId)) {
                intent.putExtra("projectSyncStatus", "stuck");
            } else {
                intent.putExtra("projectSyncStatus", "synced");
            }
            BroadcastUtils.sendBroadcast(intent);
        }
    }

    /**
     * Overwrites the status of every known project; projects not yet in the map stay absent and
     * read as "not synced".
     */
    public void setAllProjectStatus(String status) {
        if (syncStatusByProject == null) return;
        for (Map.Entry<String, String> entry : syncStatusByProject.entrySet()) {
            syncStatusByProject.put(entry.getKey(), status);
        }
    }

    /**
     * Ignores null ids. A project moves to syncing, with a broadcast, only from a missing, "not
     * synced", "synced" or "selected for sync" status, so "stopped" and "syncing" entries stay as
     * they are. Leaving syncing hands the project to notifyProjectSynced on a new thread.
     */
    private void setProjectSyncStatus(String projectId, boolean isSyncing) {
        if (projectId == null) return;
        if (syncStatusByProject == null) {
            ApiLogger.error(getLogTag(), "syncStatusByProject is null", new NullPointerException(""));
            return;
        }

        if (isSyncing) {
            if (syncStatusByProject.get(projectId) == null
                    || "not synced".equals(syncStatusByProject.get(projectId))
                    || "synced".equals(syncStatusByProject.get(projectId))
                    || "selected for sync".equals(syncStatusByProject.get(projectId))) {
                syncStatusByProject.put(projectId, "syncing");

                Intent intent = new Intent();
                intent.setAction("com.solrefen.sync_project_progress_changed" + projectId);
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectSyncStatus", "syncing");
                BroadcastUtils.sendBroadcast(intent);
            }
        } else {
            new Thread(() -> notifyProjectSynced(projectId)).start();
        }
    }


    public Set<Integer> getSyncedProjectIds() {
        return downloadService.getDownloaderHashes(null);
    }

    /**
     * Same pattern as the refresh methods below: without FIRST_SYNC_DONE it starts the first sync.
     * Otherwise it needs isProjectDownloaded to be true for the project and a valid token, then
     * clears the failure list and syncs one area of that project.
     */
    public void refreshProjectsScreen(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "Sync/refreshProjectsScreen");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    stuckProjects = new ArrayList<>();
                    downloadService.syncProjects(true, Collections.singletonList(projectId), true, true);
                }
            }
        }
    }

    public void refreshDocumentsScreen(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "Sync/refreshDocumentsScreen");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    stuckProjects = new ArrayList<>();
                    // Clears downloadService state before the documents sync, which the projects
                    // refresh does not do.
                    downloadService.clearState();
                    downloadService.syncDocuments(true, Collections.singletonList(projectId), true, true);
                }
            }
        }
    }

    public void refreshParticipantScreen(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "Sync/refreshParticipantScreen");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    stuckProjects = new ArrayList<>();
                    downloadService.syncParticipants(true, Collections.singletonList(projectId), true, true);
                }
            }
        }
    }

    public void refreshMeetingScreen(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "Sync/refreshMeetingScreen");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    stuckProjects = new ArrayList<>();
                    downloadService.syncMeetings(true, Collections.singletonList(projectId), true, true);
                }
            }
        }
    }

    public void refreshActivities(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "refreshActivities");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    stuckProjects = new ArrayList<>();
                    // Calls resetFeatures before the activity sync; refreshFormsLight does the
                    // same before its forms and notes syncs.
                    downloadService.resetFeatures();
                    downloadService.syncActivity(false, Collections.singletonList(projectId), true, false);
                }
            }
        }
    }

    public void refreshFormsLight(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "refreshFormsLight");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    stuckProjects = new ArrayList<>();
                    downloadService.resetFeatures();
                    // Syncs both forms and notes for the project in this refresh.
                    downloadService.syncForms(Collections.singletonList(projectId), true, false);
                    downloadService.syncNotes(false, Collections.singletonList(projectId), true, false);
                }
            }
        }
    }

    public void refreshNotesLight(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "Sync/refreshNotesLight");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    stuckProjects = new ArrayList<>();
                    downloadService.syncUnscoped(true, Collections.singletonList(projectId), true);
                }
            }
        }
    }

    public void refreshNotesFullAndReports(String projectId) {
        if (!AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)) {
            ApiLogger.debug(getLogTag(), "first sync not done");
            startFirstSync();
        } else {
            if (downloadService.isProjectDownloaded(projectId)) {
                ApiLogger.debug(getLogTag(), "Sync/refreshNotesFullAndReports");
                if (TokenManager.getInstance().shouldRunTokenService()) {
                    // Unlike the other refresh methods, this one leaves the failure list as it is.
                    downloadService.syncNotes(true, Collections.singletonList(projectId), true, true);
                }
            }
        }
    }

    public List<SyncServiceDownloader> getDownloadedNodes(DownloadCategory category) {
        return downloadService.getDownloadersByCategory(category);
    }

    public List<DownloadSyncInfo> getReports(String docIdentifier) {
        return downloadService.getDownloadStates(docIdentifier);
    }

    /**
     * A project in the failure list reads "stuck" whatever its map entry says; a missing entry
     * reads "not synced".
     */
    public String getProjectSyncStatus(String projectId) {
        if (stuckProjects.contains(projectId))
            return "stuck";
        else
            return syncStatusByProject.get(projectId) == null ? "not synced" : syncStatusByProject.get(projectId);
    }

    /**
     * Clears paused, resets every known status to "not synced", stores SYNCHRO_IS_ACTIVE as true
     * and queues the next auto-sync one interval later. It does not start a sync itself.
     */
    public void resumeSync() {
        paused = false;
        setAllProjectStatus("not synced");
        syncStore.checkOnlineState();
        AppSharedPreferences.getInstance().putBoolean("SYNCHRO_IS_ACTIVE", true);
        handler.postDelayed(autoSyncRunnable, syncIntervalMillis);

        ApiLogger.debug(getLogTag(), "Sync/Sync resumed");
    }

    /**
     * Sets every known status to "stopped", pauses the preload queue, stores SYNCHRO_IS_ACTIVE as
     * false and removes the queued auto-sync, so nothing restarts on a timer until resumeSync.
     */
    public void pauseSync() {
        // Pausing twice is a no-op.
        if (isPaused()) return;
        paused = true;
        setAllProjectStatus("stopped");
        syncStore.checkOnline();
        syncQueue.pauseAll();
        AppSharedPreferences.getInstance().putBoolean("SYNCHRO_IS_ACTIVE", false);
        handler.removeCallbacks(autoSyncRunnable);
        ApiLogger.debug(getLogTag(), "Sync paused");
        downloadService.resetCompletion();
    }

    public String getLogTag() {
        return "SyncCoordinator";
    }

    /**
     * Collects the ids flagged true and sends them in one startFullDownloadData call, which clears
     * their flags if it can start and keeps them flagged otherwise. For {A: true, B: false}, only
     * A is sent.
     */
    private void retryPendingDownloads() {
        if (MapUtils.isNullOrEmpty(pendingDownloads)) return;
        List<String> projectIdsToRetry = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : pendingDownloads.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) projectIdsToRetry.add(entry.getKey());
        }

        if (!CollectionUtils.isNullOrEmpty(projectIdsToRetry)) {
            startFullDownloadData(projectIdsToRetry);
        }
    }

    private void markPendingDownloads(List<String> projectIds, boolean isPending) {
        for (String projectId : CollectionUtils.orEmpty(projectIds)) {
            pendingDownloads.put(projectId, isPending);
        }
    }

    public int getUploadQueueCount(String nodeId) {
        return downloadManager.getFailedCount(nodeId);
    }

    /**
     * Runs getSyncFrequency through AsyncRunner and sets the interval from the reply. The body is
     * read as whole minutes, so "5" gives 5 × 60 × 1000 = 300000 ms. A non-200 code, or a null or
     * non-numeric body, falls back to 120000 ms; a request exception only logs and keeps the
     * current value.
     */
    private void updateSyncFrequency() {
        AsyncRunner.execute(SolreFenApplication.getAppContext(), () -> {
            return getSyncFrequency();
        }, new TaskCallback<Response<String>>() {
            @Override
            public void onError(Context context, Exception e) {
                ApiLogger.logApiCall(getLogTag(), "updateSyncFrequency", "getsynchrofrequency", e);
            }

            @Override
            public void onSuccess(Context context, Response<String> response) {
                String tag = "updateSyncFrequency";
                if (response.code() != 200) {
                    ApiLogger.logResponseNot200(getLogTag(), tag, response, null, null);
                    syncIntervalMillis = 2 * 60 * 1000;
                    return;
                }
                try {
                    if (response.body() == null) {
                        syncIntervalMillis = 2 * 60 * 1000;
                    } else {
                        syncIntervalMillis = Integer.parseInt(response.body()) * 60 * 1000;
                    }
                    ApiLogger.debug(getLogTag(), String.format("auto sync interval : %s", syncIntervalMillis));
                } catch (NumberFormatException e) {
                    syncIntervalMillis = 2 * 60 * 1000;
                    ApiLogger.logResponseParsing(getLogTag(), tag, response, e);
                }
            }
        });
    }

    /**
     * Executes the call synchronously on the calling thread; updateSyncFrequency calls it from
     * AsyncRunner.
     */
    private static Response<String> getSyncFrequency() throws Exception {
        return WebServiceManager.getInstance().getActiveApiService().getCall().execute();
    }

    /**
     * Sends an action-only broadcast; the guards in onAccountBlocked and onAuthError limit this
     * and notifyAuthError to once per pause.
     */
    private void notifyAccountBlocked() {
        BroadcastUtils.sendBroadcast("com.solrefen.account_blocked");
    }

    private void notifyAuthError() {
        BroadcastUtils.sendBroadcast("com.solrefen.authen_error");
    }
}
