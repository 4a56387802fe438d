/*
 * Uploads queued local entities on a background thread in batches of ten, drawn either from every
 * project or from one project depending on allProjects. Each batch is held in insertion order, and
 * each entity goes to an EntityUploader with the first handler matching its type. An entity that
 * fails is flagged so the rest of the pass skips it, and so are the entities named by an
 * UploadFailedException. A per-project list of still-queued entity ids lets onUploadFinished tell
 * the callback when a project is finished. The loop reloads batches until one comes back empty and
 * returns 0 only if the repository holds nothing more; onPostExecute turns that result into
 * onSuccess or onUploadFailed.
 */
package app.upload2;

import actions.ActionType;
import app.fragments.BaseAsyncTask;
import app.intercom.SyncCoordinator;
import app.intercom.SyncTextState;
import app.upload.DownloadCategory;
import app.upload3.UploadHandler;

import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.sync.exceptions.NetworkingException;
import com.solrefen.solrefen.sync.exceptions.UploadFailedException;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadsAsyncTask extends BaseAsyncTask<URL, Integer, Integer> implements EntityUploader.UploadCallback {

    private UploadTaskCallback callback;
    private List<UploadHandler> handlers;
    /**
     * Set only when the loop is aborted by a NetworkingException; onPostExecute substitutes
     * UNKNOWN_ERROR when the result is 1 without one.
     */
    private NetworkingException networkError = null;
    private LocalEntityToUploadRepository repository;
    private String projectId;
    /**
     * True selects getNextBatch across all projects; false limits batches to projectId.
     */
    private boolean allProjects;
    //Order is important, needs to keep the priority up
    private Map<String, KtLocalEntityToUpload> pendingEntities;
    private EntityUploader currentHandler;
    /**
     * Per project, the ids still expected to upload in this run; a missing or empty list after an
     * upload signals that the project is finished.
     */
    private Map<String, List<String>> relatedEntityIds;
    private final SyncTextState syncSettings;

    public UploadsAsyncTask(UploadTaskCallback callback, List<UploadHandler> handlers, SyncTextState syncSettings, LocalEntityToUploadRepository repository, String projectId, boolean allProjects) {
        this.callback = callback;
        this.handlers = handlers;
        this.syncSettings = syncSettings;
        this.repository = repository;
        this.projectId = projectId;
        this.allProjects = allProjects;
        this.relatedEntityIds = new HashMap<>();
    }

    /**
     * Throws PAUSED before touching the repository; a NullPointerException from the count is
     * logged and treated as zero queued entities.
     */
    private int countLocalEntities() throws NetworkingException {
        if (SyncCoordinator.getInstance().isPaused()) {
            throw new NetworkingException("PAUSED", "Could not count localEntitiesToUpload where that has failed)", getLogTag());
        }
        int cntLocalEntitiesToUpload = 0;
        try {
            cntLocalEntitiesToUpload = repository.count();
        } catch (NullPointerException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }

        return cntLocalEntitiesToUpload;
    }


    /**
     * Linear search in registration order, matched ignoring case. With no match, uploadPending
     * catches the RuntimeException and marks the entity failed, but records no result because its
     * handler is still null.
     */
    private UploadHandler findHandler(KtLocalEntityToUpload nextEntity) throws RuntimeException {
        UploadHandler handler = null;

        for (UploadHandler h : handlers) {
            if (h.getEntityKey().equalsIgnoreCase(nextEntity.getUploadEntityType())) {
                handler = h;
                break;
            }
        }

        if (handler == null)
            throw new RuntimeException("no DataUploadHandler for:" + nextEntity.getUploadEntityType());

        return handler;
    }

    /**
     * An unset or empty map ends runUploadLoop.
     */
    private boolean hasPendingEntities() {
        if (this.pendingEntities != null && !this.pendingEntities.isEmpty()) {
            ApiLogger.info("UploadSync", getLogTag() + " - Has entities to upload - size " + this.pendingEntities.size());
            return true;
        }
        return false;
    }


    @Override
    public String getLogTag() {
        return "UploadsAsyncTask";
    }

    /**
     * Example: for a project whose list holds a and b, nothing is reported after a, and
     * onProjectFinished fires after b. A project with no list, or with an already empty one, is
     * reported finished on every upload. The list is changed in place, so the put stores the same
     * reference again.
     */
    @Override
    public void onUploadFinished(KtLocalEntityToUpload entity, DownloadCategory entityKey) {
        List<String> relatedIds = this.relatedEntityIds.get(entity.getProjectId());
        if (!CollectionUtils.isNullOrEmpty(relatedIds)) {
            relatedIds.remove(entity.getEntityId());
            this.relatedEntityIds.put(entity.getProjectId(), relatedIds);
        }
        if (this.callback != null) {
            this.callback.onEntityUploaded(entity, entityKey);
            if (CollectionUtils.isNullOrEmpty(relatedIds)) {
                this.callback.onProjectFinished(entity.getProjectId());
            }
        }


    }

    /**
     * Does nothing when no handler was found. Dependency ids are looked up through a new
     * repository instance, and the result carries the task's projectId rather than the entity's,
     * which is null when the manager's retry launched the task.
     */
    private void reportEntityFailure(final UploadHandler handler, final KtLocalEntityToUpload entityToUpload, final Exception error) {
        if (handler == null)
            return;

        callback.addEntityResult(entityToUpload.getEntityId(),
                handler.getEntityName(),
                entityToUpload.getUploadActionTypeOrDefault(),
                error,
                new LocalEntityToUploadRepository().getDirectDependencyIds(entityToUpload.getEntityId()),
                this.projectId,
                handler.getListener()
        );
    }

    /**
     * Refreshes the id list of the task's own project before the pause check. It then replaces
     * pendingEntities with a fresh ordered map built from a request for ten entities, and a
     * project first seen in a batch gets its id list loaded once.
     */
    private void loadBatch() throws NetworkingException {
        if (this.projectId != null) {
            this.relatedEntityIds.put(this.projectId, this.repository.getEntityIdsForProject(this.projectId));
        }

        if (SyncCoordinator.getInstance().isPaused()) {
            throw new NetworkingException("PAUSED", "Could not retrieve batch of local entities to upload : sync is paused)", getLogTag());
        }

        List<KtLocalEntityToUpload> localEntitiesToUpload = null;

        try {
            this.pendingEntities = new LinkedHashMap<>();
            if (this.allProjects) {
                localEntitiesToUpload = this.repository.getNextBatch(10);
            } else {
                localEntitiesToUpload = this.repository.getBatchToUpload(10, this.projectId);
            }
            ApiLogger.infoReport("UploadSync", getLogTag() + "| Batch of " + localEntitiesToUpload.size() + " entities  for Project : " + this.projectId + ", sorted by priorities found to start uploading on the server ", true);

            for (KtLocalEntityToUpload entity : localEntitiesToUpload) {
                this.pendingEntities.put(String.format("%s#%s", entity.getEntityId(), entity.getUploadActionType()), entity);

                if (this.relatedEntityIds.get(entity.getProjectId()) == null) {
                    this.relatedEntityIds.put(entity.getProjectId(), this.repository.getEntityIdsForProject(entity.getProjectId()));
                }
            }

        } catch (NullPointerException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    private Integer runUploadLoop() throws NetworkingException {
        // Loading the first batch before the loop means an empty queue skips uploading entirely.
        loadBatch();
        while (hasPendingEntities()) {
            uploadPending();
            //Load batch should only be called after we do our upload. It sets *this.pendingEntities*
            loadBatch();
        }

        //We have no more to sync but we need to check even is there is any unsynced like failed ones
        int cntLocalEntitiesToUpload = countLocalEntities();

        //If we still have more then it was failure
        return cntLocalEntitiesToUpload > 0 ? 1 : 0;
    }

    private void markEntityFailed(KtLocalEntityToUpload entity) {
        Set<String> relatedEntityIds;
        relatedEntityIds = Collections.singleton(entity.getEntityId());
        markRelatedFailed(relatedEntityIds);
    }

    /**
     * Flags the add, change and delete entries of each id. The keys must be built the same way
     * loadBatch builds them, and entries with any other action type are left alone.
     */
    private void markRelatedFailed(Set<String> relatedEntityIds) {
        for (String entityID : relatedEntityIds) {
            requeueEntity(this.pendingEntities.get(String.format("%s#%s", entityID, ActionType.ADD_ACTION_TYPE.getValue())));
            requeueEntity(this.pendingEntities.get(String.format("%s#%s", entityID, ActionType.CHANGE_ACTION_TYPE.getValue())));
            requeueEntity(this.pendingEntities.get(String.format("%s#%s", entityID, ActionType.DELETE_ACTION_TYPE.getValue())));
        }
    }

    /**
     * Re-putting an existing key only replaces the value, which neither reorders an
     * insertion-ordered LinkedHashMap nor disturbs the iteration running in uploadPending. Entries
     * later in the same pass are then skipped, and an id with no pending entry is ignored.
     */
    private void requeueEntity(KtLocalEntityToUpload relatedEntity) {
        if (relatedEntity == null) {
            return;
        }
        relatedEntity.setHasFailed(true);
        this.pendingEntities.put(String.format("%s#%s", relatedEntity.getEntityId(), relatedEntity.getUploadActionType()), relatedEntity);
    }

    /**
     * onProjectStarted fires for every entry, including ones about to be skipped. A closed
     * database or a pause throws out of the whole run, while a per-entity failure is caught,
     * flagged and reported, and the loop moves on.
     */
    private void uploadPending() throws NetworkingException {
        for (Map.Entry<String, KtLocalEntityToUpload> entityToUpload : this.pendingEntities.entrySet()) {
            KtLocalEntityToUpload entity = entityToUpload.getValue();
            this.callback.onProjectStarted(entity.getProjectId());
            ApiLogger.infoReport("UploadSync", getLogTag() + " - Starting upload of entity  : " + entity.getEntityId() + " of Type :" + entity.getUploadEntityType() + " of Project : " + entity.getProjectId(), true);

            // Only entities explicitly marked as not failed are uploaded
            if (entity.getHasFailed() == null || entity.getHasFailed()) {
                ApiLogger.infoReport("UploadSync", "Entity was failed before so skipping it", true);
                continue;
            }

            //If database was closed then we need to stop uploading
            if (!SolrefenDatabase.Companion.isOpen()) {
                throw new NetworkingException("DATABASE_NOT_READY", "Database was not ready when trying to upload data. The app is probably being killed", getLogTag());
            }

            //If sync is paused then throw an exception
            if (SyncCoordinator.getInstance().isPaused()) {
                throw new NetworkingException("PAUSED", "Could not upload entities : sync is paused)", getLogTag());
            }

            UploadHandler entityHandler = null;
            try {
                entityHandler = this.findHandler(entity);
                currentHandler = new EntityUploader(
                        this,
                        entity,
                        entityHandler,
                        this.syncSettings,
                        this.repository,
                        this.projectId);
                currentHandler.upload();
            } catch (UploadFailedException e) {
                ApiLogger.warnReport("UploadSync", getLogTag() + "| UploadFailedException | " + e.getMessage(), e, true);
                this.markRelatedFailed(e.getFailedEntities());
                this.reportEntityFailure(entityHandler, entity, e);
            } catch (NetworkingException | RuntimeException e) {
                ApiLogger.warnReport("UploadSync", getLogTag() + "| NetworkingException | " + e.getMessage(), e, true);
                this.markEntityFailed(entity);
                this.reportEntityFailure(entityHandler, entity, e);
            }
        }
    }

    @Override
    protected Integer doInBackground(URL... params) {
        try {
            return runUploadLoop();
        } catch (NetworkingException e) {
            this.networkError = e;
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        if (result == 0) {
            this.pendingEntities.clear();
            this.callback.onSuccess();
        } else {
            if (this.networkError == null) {
                this.networkError = new NetworkingException("UNKNOWN_ERROR", "Unknown error occurred while downloading entities (NetworkingException was null)", getLogTag());
            }

            if (this.currentHandler != null) {
                ApiLogger.errorReport(getLogTag(), "onFail EntityUploader " + this.currentHandler.getLocalEntity().getUploadEntityType() + " " + this.currentHandler.getLocalEntity().getEntityId(), this.networkError, true);
            }
            this.callback.onUploadFailed(this.networkError, projectId);
        }
    }

    /**
     * Implemented by UploadManager. onProjectStarted, onEntityUploaded and addEntityResult are
     * reached from the upload loop, while onSuccess and onUploadFailed come from onPostExecute.
     */
    public interface UploadTaskCallback {
        void onSuccess();

        void onUploadFailed(NetworkingException error, String projectId);

        void onEntityUploaded(KtLocalEntityToUpload entity, DownloadCategory entityKey);

        void onProjectStarted(String projectId);

        void addEntityResult(String entityId, String entityTypeStr, int actionType, Exception error, List<String> linkedEntityIds, String projectId, DownloadCategory entityKey);

        void onProjectFinished(String projectId);
    }
}
