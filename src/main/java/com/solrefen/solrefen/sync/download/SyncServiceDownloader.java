/*
 * Runs and tracks the downloads of one sync endpoint. Each status is keyed by project id, or by
 * the single key "WITHOUT_PROJECT_ID" when projectId is null or params say the endpoint has no
 * project id. start checks the pause flag and the current status; startDownload then marks the key
 * IN_PROGRESS, tells SyncCoordinator, and runs a DownloadEntitiesAsyncTask on the app's network
 * executor. The task reports back through the DownloadListener methods: each non-empty batch is
 * saved through the repository, its timestamp is stored and observers get its ids, while an empty
 * batch completes the key. Failures mark the key FAILED, cancel its task, log the error and keep
 * it per key, and both completion and failure end by notifying the SyncCallbacks.
 */
package com.solrefen.solrefen.sync.download;

import app.upload.DownloadCategory;

import app.model.BaseEntity;

import app.intercom.IntercomUtils;

import app.intercom.SyncCoordinator;

import sync.AbstractSyncHandler;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.MapUtils;
import com.solrefen.solrefen.utils.PerformanceTraces;
import com.solrefen.solrefen.utils.SyncErrorUtils;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Contains the status of a call to a specific endpoint and to execute synchronization.
 *
 */
public class SyncServiceDownloader implements DownloadEntitiesAsyncTask.DownloadListener {

    /**
     * Lifecycle of one key: NOT_STARTED when first seen or reset, IN_PROGRESS once startDownload
     * runs, then DONE after an empty batch or a pause, or FAILED; start relaunches from every
     * state except IN_PROGRESS.
     */
    public enum DownloadStatus2 {
        NOT_STARTED,
        IN_PROGRESS,
        DONE,
        FAILED
    }

    /**
     * Called after a key completes or fails; tag receives the downloader's hashCode and
     * isInitialAttempt receives the isRetry flag last passed to start.
     */
    public interface SyncCallback {
        void onStatusChanged(String downloaderSyncKey, String projectId, int attempt, int tag, boolean isInitialAttempt, String downloaderApiName, String downloaderSyncKey1, boolean downloaderHasProjectId, DownloadCategory downloaderCategory);
    }

    /**
     * Static, so one lock is shared by every downloader instance; it guards each write to statuses
     * (all go through setStatus) and the loops over it, while the single-key getters read without
     * it.
     */
    private static final Object statusLock = new Object();

    private String apiName;
    private String syncKey;
    /**
     * Holds the most recent failure from any key; start clears it, while errors keeps one
     * exception per key.
     */
    private Exception lastError;

    /**
     * Key is the project id, or "WITHOUT_PROJECT_ID" when projectId is null or params report no
     * project id.
     */
    private Map<String, DownloadStatus2> statuses;

    private BaseRepository<? extends BaseEntity> repository;
    private AbstractSyncHandler params;
    /**
     * Latest task launched per key, kept so handleFailure and cancelTasks can cancel it; entries
     * are replaced on each launch and never removed.
     */
    private Map<String, DownloadEntitiesAsyncTask> runningTasks;

    /**
     * Feature coordinators that receive pending ids, progress and readiness calls; filled through
     * addObserver.
     */
    private List<SyncFeatureCoordinator> observers = new ArrayList<>();
    private DownloadCategory syncRequest;
    /**
     * attempt and isRetry are overwritten by every start call and forwarded unchanged to the
     * callbacks.
     */
    private int attempt;
    private boolean isRetry;
    private Map<String, Exception> errors = new HashMap<>();
    private List<SyncCallback> callbacks = new ArrayList<>();

    /**
     * insertTrace covers the save of one batch; downloadTrace runs from a launch to completion,
     * failure or pause, and each new launch overwrites it.
     */
    private Trace insertTrace;
    private Trace downloadTrace;

    /**
     * The constructor's callback goes first into callbacks without a duplicate check; apiName and
     * syncKey are read from params once here.
     */
    public SyncServiceDownloader(BaseRepository<? extends BaseEntity> repository, AbstractSyncHandler params, SyncCallback callback) {
        this.params = params;
        this.repository = repository;
        this.apiName = params.getApiName();
        this.callbacks.add(callback);
        this.syncKey = params.getSyncKey();
        runningTasks = new HashMap<>();
        statuses = new HashMap<>();
    }

    /**
     * Passes the ids of a batch that was just saved, so each observer can mark them pending for
     * that project.
     */
    private void notifyEntitiesReceived(List<String> ids, @Nullable String projectId) {
        for (SyncFeatureCoordinator syncObserver : observers) {
            syncObserver.setPending(ids, projectId);
        }
    }

    /**
     * Its only caller is handleFailure, so observers receive notifyProgress when a key fails.
     */
    private void notifyStarted(String projectId) {
        for (SyncFeatureCoordinator syncObserver : observers) {
            syncObserver.notifyProgress(projectId);
        }
    }

    /**
     * A null or empty timestamp is ignored, so the stored value from the previous batch stays. The
     * key is apiName alone for endpoints without project ids, else apiName plus projectId:
     * "orders" and "42" give "orders42", and a null projectId is appended as the text "null".
     */
    private void saveLastSyncTimestamp(@Nullable String timestamp, @Nullable String projectId) {
        if (TextUtils.isEmpty(timestamp)) {
            return;
        }
            AppSharedPreferences.getInstance().putTimestampString(apiName + (!params.hasProjectId() ? "" : projectId), timestamp);
    }

    /**
     * The status is set to IN_PROGRESS before the task launches, so another start for this key
     * while the task runs falls into the IN_PROGRESS case and does nothing.
     */
    private void startDownload(String projectId) {
        setStatus(projectId, DownloadStatus2.IN_PROGRESS);
        SyncCoordinator.getInstance().onDownloadNodeStart(apiName, projectId, syncRequest);
        startDownloadTask(projectId);
        ApiLogger.debug(getLogTag(), String.format("Sync/startDownload %s - "+ "projectId %s ", apiName, projectId));
    }

    /**
     * Reads the stored timestamp under the same key scheme saveLastSyncTimestamp writes, then
     * builds and records a task, starts the download trace and runs the task. An exception while
     * launching is only logged, and the key stays IN_PROGRESS.
     */
    @SuppressLint("StaticFieldLeak")
	private void startDownloadTask(@Nullable String projectId) {
        String timestamp = AppSharedPreferences.getInstance().getTimestampString(apiName + (params.hasProjectId() ? projectId : ""));
        ApiLogger.info(getLogTag(), String.format("Sync/SyncServiceDownloader : syncTimestamp = %s - GETAPIAction %s - ProjectId %s", timestamp, apiName, projectId));
        try {
            // Both branches build a new task and record it per key, and handleFailure later
            // cancels that recorded one.
            DownloadEntitiesAsyncTask task = runningTasks.get(projectId == null ? "WITHOUT_PROJECT_ID" : projectId);
            if (task == null) {
                task = new DownloadEntitiesAsyncTask(this, timestamp, apiName, params, params.hasProjectId() ? projectId : null);
                runningTasks.put(projectId == null ? "WITHOUT_PROJECT_ID" : projectId, task);
            } else {
                task = new DownloadEntitiesAsyncTask(this, timestamp, apiName, params, params.hasProjectId() ? projectId : null);
                runningTasks.put(projectId == null ? "WITHOUT_PROJECT_ID" : projectId, task);
            }
            downloadTrace = PerformanceTraces.startTrace(apiName + "_download");
            task.executeOnExecutor(SolreFenApplication.getInstance().getNetworkExecutor());
        } catch (Exception e) {
            ApiLogger.error(getLogTag(), "Exception GETAPIAction = " + apiName + " startDownloadAsyncTask : syncTimestamp = " + timestamp, e);
        }
    }

    /**
     * projectId is ignored for endpoints without project ids, so every id maps to
     * "WITHOUT_PROJECT_ID" there.
     */
    private void setStatus(@Nullable String projectId, DownloadStatus2 state) {
        synchronized (statusLock) {
            statuses.put(projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId, state);
        }
    }

    /**
     * Each non-null callback gets the same arguments, including the sync key twice: once read
     * fresh from params and once from the cached field.
     */
    private void notifyCallbacks(String projectId) {
        if (!CollectionUtils.isNullOrEmpty(callbacks)) {
            for (SyncCallback callback : callbacks) {
                if (callback != null) {
                    callback.onStatusChanged(params.getSyncKey(), projectId, attempt, hashCode(), isRetry, apiName, syncKey, hasProjectId(), syncRequest);
                }
            }
        }
    }

    /**
     * Triggered when the service failed.
     *
     * @param exception the exception that caused the failure
     */
    private void handleFailure(Exception exception, String projectId) {
        // The status becomes FAILED before observers and the coordinator are called, so status
        // queries made during those calls already see the failure.
        setStatus(projectId, DownloadStatus2.FAILED);
        notifyStarted(projectId);
        // The lookup maps only a null projectId to "WITHOUT_PROJECT_ID", the same rule
        // startDownloadTask uses when it stores the task, so it finds the task launched for this
        // key.
        DownloadEntitiesAsyncTask task = runningTasks.get(projectId == null ? "WITHOUT_PROJECT_ID" : projectId);
        if (task != null) {
            task.cancel(true);
        }

        SyncCoordinator.getInstance().onDownloadNodeFail(projectId, apiName, syncRequest);

        if (exception instanceof NetworkingException) {
            NetworkingException networkingException = (NetworkingException) exception;
            String internalCode = networkingException.getErrorCode();
            // These three codes are logged with error only; every other NetworkingException code
            // goes through errorReport with the true flag.
            if ("INVALID_USERNAME_OR_PASSWORD".equals(internalCode) || "ACCOUNT_LOCKED".equals(internalCode) || "NETWORK_IS_OFF".equals(internalCode)) {
                ApiLogger.error(getLogTag(), String.format("Has FAILED SERVICE [%s] with a NetworkingException", apiName), exception);
            } else {
                ApiLogger.errorReport(getLogTag(), String.format("Has FAILED SERVICE [%s] with a NetworkingException", apiName), exception, true);
            }
        } else {
            ApiLogger.error(getLogTag(), String.format("Has FAILED SERVICE [%s] with a non NetworkingException", apiName), exception);
        }
        lastError = exception;
        // Stored under the status key, so getException, getErrorMessage and getErrorDetails can
        // return it until start clears that key.
        errors.put((projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId), lastError);

        IntercomUtils.logSyncError(lastError, apiName);
        notifyCallbacks(projectId);
    }

    /**
     * Runs after handleFailure in onFailure. Only INVALID_USERNAME_OR_PASSWORD and ACCOUNT_LOCKED
     * trigger coordinator actions; other codes do nothing, and a null exception returns at once.
     */
    private void handleNetworkError(NetworkingException networkingException) {
        if (networkingException == null) {
            return;
        }
        String internalCode = networkingException.getErrorCode();
        switch (internalCode) {
            case "INVALID_USERNAME_OR_PASSWORD":
                SyncCoordinator.getInstance().onAuthError();
                break;
            case "ACCOUNT_LOCKED":
                SyncCoordinator.getInstance().onAccountBlocked();
                break;
            default:
        }
    }

    /**
     * Only a key that is IN_PROGRESS moves to DONE, stops the download trace and triggers
     * startIfReady and the callbacks. A key already DONE or FAILED, such as one paused earlier,
     * only logs the finish. For example, start("42") followed by an empty batch moves "42" from
     * IN_PROGRESS to DONE. A key with no status logs a wrapped NullPointerException and returns.
     */
    private void completeDownload(String projectId) {
        DownloadStatus2 status;
        if (params.hasProjectId() && projectId != null) {
            status = statuses.get(projectId);
        } else {
            status = statuses.get("WITHOUT_PROJECT_ID");
        }
        if (status == null) {
            ApiLogger.error(getLogTag(), "", new NullPointerException(String.format("Could not retrieve status for %s",projectId)));
            return;
        }
        switch (status) {
            case IN_PROGRESS:
                PerformanceTraces.stopTraceSuccess(downloadTrace);
                setStatus(projectId, DownloadStatus2.DONE);
                for (SyncFeatureCoordinator syncObserver : observers) {
                    syncObserver.startIfReady(projectId);
                }
                notifyCallbacks(projectId);
                break;
        }
        ApiLogger.info(getLogTag(), "Has FINISHED for service = " + apiName);
    }

    /**
     * An exception from the repository reaches the catch in onEntitiesDownloaded and becomes a
     * handleFailure for this key.
     */
    private void insertEntities(List<BaseEntity> list, String projectId) throws Exception {
        repository.saveEntitiesOfType(list, projectId);
    }

    /**
     * A null projectId asks whether any key is in progress. Otherwise the id is looked up exactly
     * as given, without the "WITHOUT_PROJECT_ID" mapping that setStatus applies.
     */
    boolean isProjectInProgress(String projectId) {
        if (projectId == null) {
            return isAnyInProgress();
        }
        synchronized (statusLock) {
            return !MapUtils.isNullOrEmpty(statuses) && statuses.get(projectId) != null && statuses.get(projectId) == DownloadStatus2.IN_PROGRESS;
        }
    }

    /**
     * A key that was never set returns false.
     */
    public boolean isInProgress(String projectId) {
        return statuses.get(projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId) == DownloadStatus2.IN_PROGRESS;
    }

    public boolean hasProjectId() {
        return params.hasProjectId();
    }

    public void setSyncRequest(DownloadCategory syncRequest) {
        this.syncRequest = syncRequest;
    }

    /**
     * The error fields, attempt and isRetry are updated even when the coordinator is paused; while
     * it is paused, nothing launches and the status stays as it was. A key seen for the first time
     * is first stored as NOT_STARTED, so it takes part in isAllDone and the other aggregate
     * checks.
     */
    public void start(String projectId, int attempt, boolean isRetry) {
        this.lastError = null;
        this.errors.remove(projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId);
        this.attempt = attempt;
        this.isRetry = isRetry;
        if (SyncCoordinator.getInstance().isPaused()) {
            return;
        }
        DownloadStatus2 status;
        if (params.hasProjectId() && projectId != null) {
            status = statuses.get(projectId);
        } else {
            status = statuses.get("WITHOUT_PROJECT_ID");
        }
        if (status == null) {
            status = DownloadStatus2.NOT_STARTED;
            setStatus(projectId, status);
        }
        switch (status) {
            case NOT_STARTED:
            case DONE:
            case FAILED:
                startDownload(projectId);
                break;
            case IN_PROGRESS:
            default:
                break;
        }
    }

    /**
     * The session ends: the recorded download tasks are cancelled, so none asks for a next page
     * and writes it into the user's file after the logout closed it.
     */
    void cancelTasks() {
        for (DownloadEntitiesAsyncTask task : runningTasks.values()) {
            task.cancel(true);
        }
    }

    /**
     * A null or empty list resets only the "WITHOUT_PROJECT_ID" key; for an endpoint without
     * project ids every listed id maps to that same key. Keys that are not listed keep their
     * status.
     */
    public void resetStatuses(@Nullable List<String> projectIds) {
        if (projectIds == null || projectIds.isEmpty()) {
            setStatus(null, DownloadStatus2.NOT_STARTED);
            return;
        }
        for (String id : projectIds) {
            setStatus(id, DownloadStatus2.NOT_STARTED);
        }
    }

    /**
     * handleFailure records the state and notifies the callbacks before handleNetworkError reports
     * auth or lock errors to the coordinator; then the download trace is stopped as failed.
     */
    @Override
    public void onFailure(NetworkingException exception, String projectId) {
        handleFailure(exception, projectId);
        handleNetworkError(exception);
        PerformanceTraces.stopTraceFailed(downloadTrace);
    }

    /**
     * A null or empty batch ends the download. A non-empty batch is saved before its timestamp is
     * stored, so a failed save leaves the old timestamp for the next start; the key stays
     * IN_PROGRESS while batches keep arriving.
     */
    @Override
    public void onEntitiesDownloaded(List<BaseEntity> entities, String lastTimestamp, String projectId) {
        if (CollectionUtils.isNullOrEmpty(entities)) {
            completeDownload(projectId);
        } else {
            try {
                insertTrace = PerformanceTraces.startTrace(apiName + "_insert");
                ApiLogger.debug(getLogTag(), String.format("Sync/SyncServiceDownloader : Insert for service = %s, batch size (entities number) = %s, timestamp = %s, projectId = %s", apiName, entities.size(), lastTimestamp, projectId));
                insertEntities(entities, projectId);
                saveLastSyncTimestamp(lastTimestamp, projectId);
                notifyEntitiesReceived(BaseEntity.getIds(entities), projectId);
                PerformanceTraces.stopTraceSuccess(insertTrace);
            } catch (Exception exception) {
                handleFailure(exception, projectId);
                PerformanceTraces.stopTraceFailed(insertTrace);
            }
        }
    }

    /**
     * A pause marks the key DONE without calling the observers or callbacks, and it ends the
     * download trace with a plain stop rather than a success or failure stop.
     */
    @Override
    public void onPaused(String projectId) {
        setStatus(projectId, DownloadStatus2.DONE);
        downloadTrace.stop();
    }

    void addObserver(SyncFeatureCoordinator observer) {
        observers.add(observer);
    }

    /**
     * Duplicates are skipped using equals; only the constructor adds a callback without this
     * check.
     */
    public void addCallback(SyncCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public String getDescription() {
        return params.getDescription();
    }

    public DownloadCategory getSyncRequest() {
        return syncRequest;
    }

    public String getEndpoint() {
        return params.getEndpoint();
    }

    /**
     * Returns null if the key never failed or if start has since cleared it.
     */
    public Exception getException(String projectId) {
        return errors.get(projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId);
    }

    /**
     * A NetworkingException is mapped to a description through SyncErrorUtils; any other exception
     * returns its own message.
     */
    public String getErrorMessage(String projectId) {
        Exception exception = getException(projectId);
        if (exception instanceof NetworkingException) {
            NetworkingException networkingException = (NetworkingException) exception;
            return SyncErrorUtils.INSTANCE.getErrorDescription(networkingException);
        }

        return exception.getMessage();
    }

    /**
     * Advice exists only for a NetworkingException; any other exception gives an empty string.
     */
    public String getErrorDetails(String projectId) {
        Exception exception = getException(projectId);
        if (exception instanceof NetworkingException) {
            NetworkingException networkingException = (NetworkingException) exception;
            return SyncErrorUtils.INSTANCE.getErrorAdvice(networkingException);
        }

        return "";
    }

    public String getApiName() {
        return apiName;
    }

    public String getLogTag() {
        return "SyncServiceDownloader";
    }

    public DownloadStatus2 getStatus(String projectId) {
        return statuses.get(projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId);
    }

    public String getSyncKey() {
        return syncKey;
    }

    /**
     * False when no key has been recorded yet; true only if every recorded key is DONE, so one
     * NOT_STARTED or FAILED key makes it false.
     */
    public boolean isAllDone() {
        if (MapUtils.isNullOrEmpty(statuses)) {
            return false;
        }
        synchronized (statusLock) {
            for (Map.Entry<String, DownloadStatus2> entry : statuses.entrySet()) {
                if (entry.getValue() != DownloadStatus2.DONE) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean isDone(String projectId) {
        return statuses.get(projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId) == DownloadStatus2.DONE;
    }

    /**
     * True as soon as any recorded key is FAILED.
     */
    boolean hasFailures() {
        if (MapUtils.isNullOrEmpty(statuses)) {
            return false;
        }
        synchronized (statusLock) {
            for (Map.Entry<String, DownloadStatus2> entry : statuses.entrySet()) {
                if (entry.getValue() == DownloadStatus2.FAILED) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * A null projectId checks every key. Otherwise the key is projectId for project endpoints, or
     * "WITHOUT_PROJECT_ID" for the others.
     */
    boolean hasFailed(String projectId) {
        if (projectId == null) {
            return hasFailures();
        }
        synchronized (statusLock) {
            String key = params.hasProjectId() ? projectId : "WITHOUT_PROJECT_ID";
            return !MapUtils.isNullOrEmpty(statuses) && statuses.get(key) != null && statuses.get(key) == DownloadStatus2.FAILED;
        }
    }

    public boolean isFailed(String projectId) {
        return statuses.get(projectId == null || !params.hasProjectId() ? "WITHOUT_PROJECT_ID" : projectId) == DownloadStatus2.FAILED;
    }

    /**
     * True if any recorded key is IN_PROGRESS; isProjectInProgress uses this for a null projectId.
     */
    boolean isAnyInProgress() {
        if (MapUtils.isNullOrEmpty(statuses)) {
            return false;
        }
        synchronized (statusLock) {
            for (Map.Entry<String, DownloadStatus2> entry : statuses.entrySet()) {
                if (entry.getValue() == DownloadStatus2.IN_PROGRESS) {
                    return true;
                }
            }

            return false;
        }
    }
}
