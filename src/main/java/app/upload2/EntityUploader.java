/*
 * Drives the upload of one queued local change and removes its queue record once the change is
 * handled. upload checks connectivity and the action type. It then either sends a DeleteRequest,
 * or loads the entity and sends it as a NewDocumentRequest (new documents) or a ChangeRequest (all
 * other changes). A successful reply is merged through handleServerEntity. Known server error
 * codes make handleError drop the entity or its queue record, and other errors propagate after the
 * sync state is reset. The SyncTextState lock holds the id being uploaded in label and an id in
 * detail that is compared with the server's reply. Every access to the lock in this class is
 * synchronized on it.
 */
package app.upload2;

import actions.ActionType;
import app.intercom.SyncCoordinator;
import app.intercom.SyncTextState;
import app.model.BaseEntity;
import app.upload.DownloadCategory;
import app.upload3.UploadHandler;

import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.NetworkUtils;

public class EntityUploader {
    private final KtLocalEntityToUpload localEntity;
    private final LocalEntityToUploadRepository repository;
    private final UploadHandler requestFactory;
    /**
     * Shared with anything else holding the same SyncTextState; its label and detail fields are
     * read and written only inside synchronized blocks here.
     */
    private final SyncTextState uploadLock;
    private UploadCallback callback;
    /**
     * Copied from the request object after it returns normally; they keep their previous values
     * when the request throws.
     */
    public String lastRequestBody = "", lastRequestUrl = "";

    /**
     * Passed to the progress report and to the handler's upload success and failure notifications.
     */
    private String tag = "";


    public interface UploadCallback {
        void onUploadFinished(KtLocalEntityToUpload localEntity, DownloadCategory downloadRequestCategory);
    }


    public EntityUploader(UploadCallback uploadCallback, KtLocalEntityToUpload localEntityToUpload, UploadHandler uploadHandler, SyncTextState uploadLock, LocalEntityToUploadRepository repository, String tag) {
        ApiLogger.debug(getUploaderName(), "new EntityUploader " + uploadHandler.getApiPath());
        this.callback = uploadCallback;
        this.localEntity = localEntityToUpload;
        this.requestFactory = uploadHandler;
        this.uploadLock = uploadLock;
        this.repository = repository;
        this.tag = tag;
    }

    //Reset UploadText State
    private void finishUpload() {

        // The label is cleared under the lock, so other holders stop seeing this entity as being
        // uploaded.
        synchronized (uploadLock) {
            uploadLock.label = "";
        }

        // Progress is reported with the queue record's id, action type and entity type.
        SyncCoordinator.getInstance().onProgressUpdate(tag, localEntity.getEntityId(), localEntity.getUploadActionType(), localEntity.getUploadEntityType());

        // The callback is optional; when it is null, only the label reset and the progress report
        // happen.
        if (callback != null) {
            callback.onUploadFinished(localEntity, requestFactory.getListener());
        }

    }

    /**
     * A NullPointerException from the handler is logged and swallowed, so handleError still goes
     * on to remove the queue record.
     */
    private void deleteEntity(BaseEntity entity) {
        try {
            requestFactory.removeEntity(entity.getId());
        } catch (NullPointerException e) {
            ApiLogger.warnReport(getUploaderName(), String.format("Could not delete entity %s", entity), e, true);
        }
    }

    /**
     * Called only when an error leaves uploadExisting.
     */
    private void resetSyncState() {
        SyncCoordinator.getInstance().onSyncFinished2();
    }

    private void generateAndSendChangeRequest(BaseEntity entity) throws NetworkingException {

        // The queue record's transaction id is passed on as the request's user or session id.
        String userId = localEntity.getTransactionId();

        BaseEntity serverEntity;


        // Only a "Document" (ignoring case) queued with the add action goes as a file upload. A
        // document queued as an update, and every other type, goes through ChangeRequest.
        if (entity.getTypeName().equalsIgnoreCase("Document") && localEntity.getUploadActionType() != null && localEntity.getUploadActionType() == ActionType.ADD_ACTION_TYPE.getValue()) {
            ApiLogger.debug(getUploaderName(), "generateAndSendChangeRequest NewDocumentRequest");
            NewDocumentRequest newDocumentRequest = new NewDocumentRequest(entity, requestFactory, userId, localEntity, repository);
            serverEntity = newDocumentRequest.upload();
            lastRequestBody = newDocumentRequest.getLastRequestBody();
            lastRequestUrl = newDocumentRequest.getRequestUrl();

        } else {
            ApiLogger.debug(getUploaderName(), "generateAndSendChangeRequest ChangeRequest");
            ChangeRequest changeRequest = new ChangeRequest(localEntity, entity, requestFactory, userId, repository);
            serverEntity = changeRequest.upload();
            lastRequestBody = changeRequest.getRequestBody();
            lastRequestUrl = changeRequest.getRequestUrl();
        }


        // A null result leaves the queue record in place and sends no success notification.
        if (serverEntity != null) {
            // When the handler has upload disabled, the server copy is not stored; only the queue
            // record is removed.
            if (requestFactory.isUploadEnabled()) {
                handleServerEntity(serverEntity);
            } else {
                tryToDeleteLocalEntity();
            }
            requestFactory.onUploadSucceeded(localEntity.getEntityId(), localEntity.getEntityVersionOrZero(), tag);
        }
    }

    /**
     * Handles errors in this order: a null error becomes a NullPointerException, and a null code
     * is rethrown unchanged. The three duplicate codes remove the local entity and its queue
     * record. EntityName_Invalid removes only the queue record and keeps the entity. Any other
     * code is rethrown. For example, ENTITY_ALREADY_EXISTS returns normally, so the upload then
     * finishes as handled.
     */
    private void handleError(BaseEntity entity, NetworkingException e) throws NetworkingException {
        if (e == null) {
            ApiLogger.debug(getUploaderName(), "Cannot handle Error from change request. Null Error");
            throw new NullPointerException("Cannot handle Error from change request. Null Error");
        }

        if (e.getErrorCode() == null) {
            ApiLogger.debug(getUploaderName(), String.format("Cannot handle Error from change request with null error code. Error: %s", e));
            throw e;
        }

        // The null check above is required because a switch on a null String throws a
        // NullPointerException.
        switch (e.getErrorCode()) {

            case "NoteInCharge_Duplicated":
            case "NoteInChargeLinkUser_Duplicate":
            case "ENTITY_ALREADY_EXISTS":
                deleteEntity(entity);
                tryToDeleteLocalEntity();
                break;

            case "EntityName_Invalid":
                tryToDeleteLocalEntity();
                break;

            default:
                throw e;
        }
    }

    private void handleServerEntity(BaseEntity entity) {

        synchronized (uploadLock) {

            // The entity changed locally during the upload: keep the local copy with the server's version
            if (entity.getId().equals(uploadLock.detail)) {
                // The local copy is reloaded by the queue record's id. If it is gone, the method
                // returns without saving or removing the queue record.
                BaseEntity updated = requestFactory.findEntity(localEntity.getEntityId());
                if (updated == null) {
                    return;
                }
                // The local copy keeps its own fields but takes the server's version. The queue
                // record is then updated instead of deleted, and detail is cleared for the next
                // upload.
                updated.setEntityVersion(entity.getEntityVersionValue());
                requestFactory.saveEntity(updated);
                repository.updateUploadForEntity(updated);
                uploadLock.detail = "";
                ApiLogger.debug(getUploaderName(), "SERVER ENTITY REJECTED (modified locally in between) / id = " + updated.getId());
            } else {

                // Otherwise the server copy is handed to the handler, and the change is dequeued.
                requestFactory.uploadEntity(entity);
                // Delete the entity from the list of items to upload
                tryToDeleteLocalEntity();
            }
        }

    }


    /**
     * The failure notification is sent before handleError, so it goes out even when handleError
     * handles the error without rethrowing.
     */
    private void uploadEntity(BaseEntity entity) throws NetworkingException {
        try {
            generateAndSendChangeRequest(entity);
        } catch (NetworkingException e) {
            requestFactory.onUploadFailed(entity.getId(), entity.getEntityVersionValue(), tag);
            handleError(entity, e);
        }
    }

    /**
     * Loading the entity and setting the label happen in one lock hold, so the label names the
     * entity from the moment it is loaded. uploadState 1 means the entity no longer exists
     * locally. In that case the queue record is dropped and nothing is sent.
     */
    private void uploadExisting() throws NetworkingException {

        int uploadState;
        BaseEntity entity;
        synchronized (uploadLock) {
            entity = requestFactory.loadEntity(localEntity.getEntityId(), localEntity.getEntityVersionOrZero());
            uploadState = entity == null ? 1 : 0;
            if (uploadState == 0) {
                uploadLock.label = entity.getId();
            }
        }

        if (uploadState != 0) {
            tryToDeleteLocalEntity();
            return;
        }

        try {
            uploadEntity(entity);
        } catch (NetworkingException e) {
            // The sync state is reset for any error that leaves uploadEntity, and the error is
            // rethrown, so finishUpload is not reached.
            resetSyncState();
            throw e;
        }
    }

    private void sendDeleteRequest() throws NetworkingException {
        String entityId = localEntity.getEntityId();
        // The transaction id is what DeleteRequest receives as its entity type.
        String entityType = localEntity.getTransactionId();

        DeleteRequest deleteRequest = new DeleteRequest(requestFactory, entityId, entityType, localEntity, repository);
        deleteRequest.upload();
        lastRequestBody = deleteRequest.getRequestBody();
        lastRequestUrl = deleteRequest.getRequestUrl();
        // The queue record is removed whenever the delete request returns normally, including a
        // 200 reply whose body did not confirm success.
        tryToDeleteLocalEntity();
    }


    /**
     * Removes the queue record only while the database is open, through a new repository instance.
     * A NullPointerException is logged, not thrown, so callers always go on.
     */
    private void tryToDeleteLocalEntity() {
        try {
            ApiLogger.debug(getUploaderName(), "tryToDeleteLocalEntityToUpload " + localEntity.getEntityId());
            if (SolrefenDatabase.Companion.isOpen()) {
                LocalEntityToUploadRepository uploadRepository = new LocalEntityToUploadRepository();
                uploadRepository.deleteByEntityId(localEntity.getEntityId());
            }
        } catch (NullPointerException e) {
            ApiLogger.errorThrowableReport(getUploaderName(), e, true);
        }
    }

    /**
     * The checks run before any lock or request. No network gives NETWORK_IS_OFF, and a null
     * action type gives INVALID_UPLOAD_ACTION_TYPE. Only the delete action takes the delete path,
     * and any other value goes through uploadExisting.
     */
    public void upload() throws NetworkingException {
        if (!NetworkUtils.isConnected()) {
            throw new NetworkingException("NETWORK_IS_OFF", "Connectivity not enabled while trying to upload entities", getUploaderName());
        }

        if (localEntity.getUploadActionType() == null) {
            throw new NetworkingException("INVALID_UPLOAD_ACTION_TYPE", "Null upload action type set for the entity", getUploaderName());
        }

        if (localEntity.getUploadActionType() == ActionType.DELETE_ACTION_TYPE.getValue()) {
            this.sendDeleteRequest();
        } else {
            this.uploadExisting();
        }

        // Reached only when the chosen path returns without throwing.
        finishUpload();
    }

    public String getUploaderName() {
        return "EntityUploader";
    }

    public KtLocalEntityToUpload getLocalEntity() {
        return localEntity;
    }
}
