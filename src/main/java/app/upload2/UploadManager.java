/*
 * Coordinates background uploads of locally queued entities and keeps a single upload status for
 * them. The constructor registers each upload handler twice: once in a flat list handed to every
 * UploadsAsyncTask, and once in one of five category trackers that report progress per project.
 * startUpload takes the status turn and uses the current status to decide whether to launch a
 * task. The task reports back through the UploadTaskCallback methods. Entity successes clear
 * recorded errors and tracker entries, and failures go through handleServerException2, which maps
 * the server error code to failing, pausing or holding with a retry two minutes later. Each status
 * change is preceded by waitForTurn, because setStatus gives that turn back.
 */
package app.upload2;

import app.intercom.IntercomUtils;
import app.intercom.SyncCoordinator;
import app.intercom.SyncTextState;
import app.upload.DownloadCategory;
import app.upload.UploadError;
import app.upload.UploadTracker;
import app.upload.UploadSummary;
import app.upload3.ActivtUploadHandler;
import app.upload3.ContactDetailsUploadHandler;
import app.upload3.DocumentUploadHandler;
import app.upload3.DrawingUploadHandler;
import app.upload3.FormSignatureUploadHandler;
import app.upload3.FormUploadHandler;
import app.upload3.IssueTypeUploadHandler;
import app.upload3.MeetingDocumentUploadHandler;
import app.upload3.MeetingReportTemplateUploadHandler;
import app.upload3.MeetingUploadHandler;
import app.upload3.NoteCommentUploadHandler;
import app.upload3.NoteDocumentUploadHandler;
import app.upload3.NoteInChargeUploadHandler;
import app.upload3.NoteUploadHandler;
import app.upload3.ProjectReportTemplateUploadHandler;
import app.upload3.ProjectUploadHandler;
import app.upload3.SignatureUploadHandler;
import app.upload3.SubCellUploadHandler;
import app.upload3.UploadHandler;
import app.upload3.UserUploadHandler;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.PerformanceTraces;
import com.google.firebase.perf.metrics.Trace;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadManager implements UploadsAsyncTask.UploadTaskCallback {

    private final SyncTextState syncSettings;
    /**
     * Per-project counts read from the repository cursor and raised by incrementPendingCount;
     * every access in this class holds statusLock.
     */
    private Map<String, Integer> pendingCounts;
    /**
     * Guards pendingCounts only; the status turn uses this object's own monitor instead, through
     * the synchronized waitForTurn and releaseLock.
     */
    private final Object statusLock = new Object();

    public enum UploadStatus {
        NOT_STARTED,
        IN_PROGRESS,
        DONE,
        FAILED,
        ON_HOLD,
        PAUSED
    }

    /**
     * Written only by setStatus; getStatus and isDone read it without taking the turn.
     */
    private UploadStatus status = UploadStatus.NOT_STARTED;
    /**
     * Delivers the delayed what=0 retry message to handleMessage on the thread whose Looper
     * created this manager.
     */
    private Handler retryHandler;
    /**
     * Registration order matters: the task takes the first handler whose entity key matches the
     * queued entity type.
     */
    private List<UploadHandler> handlers;
    private UploadManagerListener listener;
    /**
     * One tracker per DownloadCategory; removeFromGroup and getProjectGroups must name all five.
     */
    private UploadTracker projectGroup;
    private UploadTracker pointsGroup;
    private UploadTracker formsGroup;
    private UploadTracker documentsGroup;
    private UploadTracker othersGroup;
    /**
     * Last value given to startUpload, reused by the delayed retry in handleMessage.
     */
    private boolean unlockOnFinish;
    /**
     * Holds at most one UploadError per entity id, compared ignoring case, as maintained by
     * addEntityResult and onEntityUploaded.
     */
    private List<UploadError> entityResults;
    /**
     * Set while a caller holds the turn to change the status.
     */
    private boolean busy;
    /**
     * Started on each launch and stopped in onSuccess or onUploadFailed.
     */
    private Trace uploadTrace;
    private final LocalEntityToUploadRepository repository;
    /**
     * The most recently launched task, used only to detect one that has not finished.
     */
    private UploadsAsyncTask uploadTask;

    public UploadManager(UploadManagerListener listener, SyncTextState syncSettings) {
        this.busy = false;
        this.handlers = new ArrayList<>();
        this.listener = listener;
        this.retryHandler = new Handler(this::handleMessage);
        this.repository = new LocalEntityToUploadRepository();
        this.entityResults = new ArrayList<>();
        // The trackers must exist before the registerHandler calls below, which add each handler
        // to its tracker.
        this.projectGroup = new UploadTracker(DownloadCategory.Project);
        this.pointsGroup = new UploadTracker(DownloadCategory.Points);
        this.formsGroup = new UploadTracker(DownloadCategory.Forms);
        this.documentsGroup = new UploadTracker(DownloadCategory.Documents);
        this.othersGroup = new UploadTracker(DownloadCategory.Others);

        // Registration order is also lookup order: UploadsAsyncTask.findHandler takes the first
        // handler whose entity key matches the queued entity type.
        registerHandler(pointsGroup, new NoteCommentUploadHandler());
        registerHandler(pointsGroup, new NoteUploadHandler());
        registerHandler(pointsGroup, new NoteInChargeUploadHandler());

        registerHandler(projectGroup, new MeetingUploadHandler());
        registerHandler(projectGroup, new ProjectUploadHandler());

        registerHandler(documentsGroup, new DrawingUploadHandler());
        registerHandler(othersGroup, new NoteDocumentUploadHandler());
        registerHandler(projectGroup, new MeetingDocumentUploadHandler());
        registerHandler(documentsGroup, new DocumentUploadHandler());
        registerHandler(projectGroup, new UserUploadHandler());
        registerHandler(othersGroup, new ContactDetailsUploadHandler());
        registerHandler(othersGroup, new IssueTypeUploadHandler());
        registerHandler(othersGroup, new SubCellUploadHandler());
        registerHandler(projectGroup, new ProjectReportTemplateUploadHandler());
        registerHandler(projectGroup, new MeetingReportTemplateUploadHandler());
        registerHandler(formsGroup, new FormUploadHandler());
        registerHandler(projectGroup, new ActivtUploadHandler());
        registerHandler(othersGroup, new SignatureUploadHandler());
        registerHandler(formsGroup, new FormSignatureUploadHandler());
        this.syncSettings = syncSettings;

        this.pendingCounts = new HashMap<>();
    }

    /**
     * Takes the status turn, which setStatus hands back, so the PAUSED write cannot interleave
     * with another status change; holdUpload and fail follow the same pattern.
     */
    private void pause() {
        waitForTurn();
        setStatus(UploadStatus.PAUSED);
    }

    private void holdUpload() {
        waitForTurn();
        setStatus(UploadStatus.ON_HOLD);
    }

    /**
     * Used for errors the next attempt may clear: status goes ON_HOLD and handleMessage restarts
     * the upload two minutes later.
     */
    private void holdAndScheduleRetry() {
        holdUpload();
        scheduleRetry();
    }

    private void scheduleRetry() {
        // Removing any queued what=0 message first keeps at most one retry pending, so a second
        // hold within the delay restarts the two minute wait instead of adding another run.
        retryHandler.removeMessages(0);
        retryHandler.sendEmptyMessageDelayed(0, 120_000); // 2 minutes
    }

    /**
     * Clears busy and wakes one thread blocked in waitForTurn; every path that took the turn must
     * reach here, usually through setStatus.
     */
    private synchronized void releaseLock() {
        busy = false;
        notify();
    }

    /**
     * Writes the status, gives the turn back, and only then tells SyncCoordinator, so another
     * caller may already be changing the status when the notification arrives.
     */
    private void setStatus(UploadStatus status) {
        ApiLogger.info("UploadSync", "update Upload Manager status property to : " + status);
        this.status = status;
        releaseLock();
        SyncCoordinator.getInstance().onStatusChanged(status);
    }

    /**
     * Marks the entity's project as uploaded in the tracker chosen by the uploaded entity's
     * category.
     */
    private void removeFromGroup(String projectId, DownloadCategory entityKey) {


        switch (entityKey) {
            case Project:
                projectGroup.markUploaded(projectId);
                break;
            case Points:
                pointsGroup.markUploaded(projectId);
                break;
            case Forms:
                formsGroup.markUploaded(projectId);
                break;
            case Documents:
                documentsGroup.markUploaded(projectId);
                break;
            case Others:
                othersGroup.markUploaded(projectId);
                break;
        }
    }


    /**
     * Each handler is kept twice: in the flat list given to every UploadsAsyncTask and in the
     * tracker of its category.
     */
    private void registerHandler(UploadTracker uploadGroup, UploadHandler handler) {
        handlers.add(handler);
        uploadGroup.registerHandler(handler);
    }

    private void handleAccountLocked() {
        SyncCoordinator.getInstance().onAccountBlocked();
        fail();
    }

    private void handleInvalidCredentials() {
        SyncCoordinator.getInstance().onAuthError();
        fail();
    }

    /**
     * A null projectId is passed on as a null list, not an empty one; the upload then goes ON_HOLD
     * with a retry in two minutes.
     */
    private void handleDataConcurrency(String projectId) {
        // reschedule a full download if a server side dataConcurrency is encountered
        SyncCoordinator.getInstance().startFullDownloadData(projectId != null ? Collections.singletonList(projectId) : null);
        holdAndScheduleRetry();
    }

    private void fail() {
        waitForTurn();
        setStatus(UploadStatus.FAILED);
    }


    /**
     * Maps the server error code to a status. DataConcurrencyAccess, the listed entity errors and
     * any unrecognised code go ON_HOLD with a retry; PAUSED pauses; credential and lock errors
     * notify SyncCoordinator and then fail; NETWORK_IS_OFF fails with no retry. For example, the
     * UNKNOWN_ERROR that onPostExecute builds when no exception was kept lands on the
     * hold-and-retry branch. Logging and the IntercomUtils report happen after the status change.
     */
    private void handleServerException2(NetworkingException e, String projectId) {
        switch (e.getErrorCode()) {
            case "DataConcurrencyAccess":
                handleDataConcurrency(projectId);
                break;
            case "INVALID_USERNAME_OR_PASSWORD":
                handleInvalidCredentials();
                break;
            case "EntityName_Invalid":
            case "NoteInCharge_Duplicated":
            case "ForeignEntity_Invalid":
            case "NoteInChargeLinkUser_Duplicate":
            case "UNKNOWN_ERROR":
                handleRecoverableError();
                break;
            case "PAUSED":
                pause();
                break;
            case "ACCOUNT_LOCKED":
                handleAccountLocked();
                break;
            case "NETWORK_IS_OFF":
                fail();
                break;
            default:
                handleRecoverableError();
        }

        ApiLogger.infoReport(getTag(), "handleServerException()  -- " + e.getErrorCode(), true);

        IntercomUtils.logSyncError(e, e.getErrorCode());
    }

    private void handleRecoverableError() {
        holdAndScheduleRetry();
    }


    /**
     * Runs on the AsyncTask executor started by launchUploadTask, so the counts may fill in after
     * the upload is already under way. A null cursor leaves the map as it was.
     */
    private void initializeTotalEntityCounts() {
        synchronized (statusLock) {
            Cursor cursor = repository.getCursor();

            if (cursor == null) {
                return;
            }

            ApiLogger.debugReport("UploadSync", getTag() + " - initializeTotalNumberOfEntitiesToUpload() ", true);

            while (CursorUtils.moveToNextSafely(cursor)) {
                String projectId = CursorUtils.getStringByColumn(cursor, "projectId");
                int nbr = CursorUtils.getIntByColumn(cursor, "nbr");
                ApiLogger.infoReport("UploadSync", "Entity to upload count = " + nbr + " against project =  " + projectId, true);
                // Rows with a null projectId or a count of -1 are skipped; any other row
                // overwrites an earlier count for the same project.
                if (projectId == null || nbr == -1) {
                    continue;
                }
                this.pendingCounts.put(projectId, nbr);
            }
        }
    }

    /**
     * @param msg A {@link android.os.Message Message} object
     * @return True if no further handling is desired
     */
    private boolean handleMessage(Message msg) {
        // With resetResults true, an ON_HOLD manager relaunches instead of waiting again;
        // projectId is null here, so the retry is not tied to one project.
        startUpload(true, null, unlockOnFinish);
        return false;
    }

    /**
     * Blocks on this object's monitor until busy is clear, then claims it; an interrupt is logged
     * and the wait resumes, so only releaseLock ends it.
     */
    private synchronized void waitForTurn() {
        while (busy) {
            try {
                wait();
            } catch (InterruptedException e) {
                ApiLogger.errorThrowable(getTag(), e);
            }
        }
        busy = true;
    }

    public String getTag() {
        return "UploadManager";
    }

    /**
     * Expects the caller to hold the status turn, which setStatus(IN_PROGRESS) hands back. A task
     * that is still running only produces a warning; the new task is created and started anyway.
     * unlockOnFinish is passed as the task's allProjects argument, which selects batches from
     * every project instead of only projectId.
     */
    private void launchUploadTask(String projectId, boolean unlockOnFinish) {
        if (uploadTask != null && uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
            ApiLogger.warnReport("UploadSync", getTag() + " - Upload task cannot be created if one is already on going", null, true);
        }
        ApiLogger.debugReport("UploadSync", getTag() + " - launching Upload Task and Unlock Status for Project :" + projectId, true);
        setStatus(UploadStatus.IN_PROGRESS);
        AsyncTask.execute(this::initializeTotalEntityCounts);
        uploadTask =
                new UploadsAsyncTask(
                        this,
                        handlers,
                        syncSettings,
                        repository,
                        projectId,
                        unlockOnFinish
                );
        uploadTrace = PerformanceTraces.startTrace("entities_upload");

        // The URL array is empty because doInBackground ignores its parameters; the task runs on
        // the application's background executor.
        uploadTask.executeOnExecutor(SolreFenApplication.getInstance().getBackgroundExecutor(), new URL[]{});
    }

    // -- public methods
    public int getEntityCount(String projectId) {
        return repository.countForProject(projectId);
    }

    public int getFailedCount(String projectId) {
        return repository.countByProject(projectId);
    }

    /**
     * Starts the upload of the given project.
     *
     * @param resetResults Whether the {@link #entityResults} should be cleared.
     */
    public void startUpload(final boolean resetResults, String projectId, boolean unlockOnFinish) {
        ApiLogger.infoReport("UploadSync", "Starting upload of Project : " + projectId, true);
        if (resetResults) {
            entityResults = new ArrayList<>();
        }
        this.unlockOnFinish = unlockOnFinish;

        if (SyncCoordinator.getInstance().isPaused()) {
            ApiLogger.infoReport("UploadSync", getTag() + " - Sync in Paused state while trying to start upload of Project : " + projectId, true);
            return;
        }

        this.waitForTurn();
        switch (status) {
            case IN_PROGRESS:
                releaseLock();
                break;
            case NOT_STARTED:
            case FAILED:
            case DONE:
            case PAUSED:
                launchUploadTask(projectId, unlockOnFinish);
                break;
            // ON_HOLD with resetResults false keeps waiting for the scheduled retry. With true, as
            // in the retry from handleMessage, the pending retry is cancelled and a task is
            // launched now.
            case ON_HOLD:
                if (!resetResults) {
                    releaseLock();
                    return;
                }
                retryHandler.removeMessages(0);
                launchUploadTask(projectId, unlockOnFinish);
                break;
            default:
                ApiLogger.warnReport("UploadSync", getTag() + " - Cannot handle this status: " + status, null, true);
                break;
        }
    }

    public UploadStatus getStatus() {
        return status;
    }

    public List<UploadError> getEntityResults() {
        return entityResults;
    }

    /**
     * Always returns five summaries in a fixed order: project, points, forms, documents, others.
     */
    public List<UploadSummary> getProjectGroups(String projectId) {
        List<UploadSummary> groups = new ArrayList<>();
        groups.add(projectGroup.getStatus(projectId));
        groups.add(pointsGroup.getStatus(projectId));
        groups.add(formsGroup.getStatus(projectId));
        groups.add(documentsGroup.getStatus(projectId));
        groups.add(othersGroup.getStatus(projectId));
        return groups;
    }


    @Override
    public void onSuccess() {
        this.waitForTurn();
        setStatus(UploadStatus.DONE);
        PerformanceTraces.stopTraceSuccess(uploadTrace);
    }

    /**
     * The listener hears of the failure first, then the error code sets a status, and FAILED is
     * written last, so the status reads FAILED after this method. A retry scheduled by the error
     * branch still fires, and startUpload then launches from FAILED.
     */
    @Override
    public void onUploadFailed(NetworkingException error, String projectId) {
        if (listener != null) {
            listener.onProjectFailed(projectId);
        }
        // The handler has already changed the status once. This second setStatus takes its own
        // turn first, like every other status change.
        handleServerException2(error, projectId);
        PerformanceTraces.stopTraceFailed(uploadTrace);
        waitForTurn();
        setStatus(UploadStatus.FAILED);
    }

    /**
     * The uploaded entity is dropped from every recorded error's linked ids, and its own error,
     * matched ignoring case, is removed; then its project is marked uploaded in the category's
     * tracker.
     */
    @Override
    public void onEntityUploaded(KtLocalEntityToUpload entity, DownloadCategory entityKey) {
        Iterator<UploadError> iterator = entityResults.iterator();
        while (iterator.hasNext()) {
            UploadError error = iterator.next();
            error.removeLinkedId(entity.getEntityId());
            if (error.getEntityId().equalsIgnoreCase(entity.getEntityId()))
                iterator.remove();
        }
        removeFromGroup(entity.getProjectId(), entityKey);
    }


    @Override
    public void onProjectStarted(String projectId) {
        if (listener != null) {
            listener.onProjectStarted(projectId);
        }
    }

    /**
     * Keeps one error per entity. Re-adding E1 after an earlier E1 failure removes the old entry,
     * strips E1 from the other errors' linked ids, then appends the new entry at the end.
     */
    @Override
    public void addEntityResult(String entityId, String entityTypeStr, int actionType, Exception error, List<String> linkedIds, String projectId, DownloadCategory entityKey) {

        if (entityResults == null) {
            entityResults = new ArrayList<>();
        }

        //Remove if already there (no need for duplicates)
        Iterator<UploadError> iterator = entityResults.iterator();
        while (iterator.hasNext()) {
            UploadError r = iterator.next();
            r.removeLinkedId(entityId);
            if (r.getEntityId().equalsIgnoreCase(entityId))
                iterator.remove();
        }
        entityResults.add(new UploadError(entityId, entityTypeStr, projectId, actionType, error, linkedIds, entityKey));

    }

    @Override
    public void onProjectFinished(String projectId) {
        if (listener != null) {
            listener.onProjectFinished(projectId);
        }
    }

    public void clearProject(String projectId) {
        repository.deleteForProject(projectId);
    }


    public boolean hasEntitiesToUpload(String projectId) {
        return repository.existsForProject(projectId);
    }

    /**
     * Projects absent from pendingCounts are ignored, so only a count already loaded by
     * initializeTotalEntityCounts is raised, for example from 4 to 5.
     */
    public void incrementPendingCount(String projectId) {
        synchronized (statusLock) {
            Integer val = pendingCounts.get(projectId);
            if (val == null) {
                return;
            }
            pendingCounts.put(projectId, val + 1);
        }
    }

    public boolean isDone() {
        return status.equals(UploadStatus.DONE);
    }

    /**
     * Receives project start, finish and failure events forwarded from the task; with a null
     * listener the manager drops these events.
     */
    public interface UploadManagerListener {
        void onProjectStarted(String projectId);

        void onProjectFinished(String projectId);

        void onProjectFailed(String projectId);
    }


}
