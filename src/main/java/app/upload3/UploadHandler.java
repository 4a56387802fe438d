/*
 * Base for the per-entity upload handlers. Subclasses supply the entity name, field names, API
 * path and repository operations, and the upload, sync and list paths and the entity key default
 * to the API path or name. Upload items default to a plain TransactionParams of id, kind and
 * request id. Success and failure are logged with path, id and version. Entities are serialized as
 * a one-element JSON list, the same array shape that subclasses read back in loadExistingEntity.
 */
package app.upload3;

import android.content.Intent;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;

import app.model.BaseEntity;
import app.upload.DownloadCategory;
import app.api.params.TransactionParams;
import actions.ActionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class UploadHandler {

    public  boolean isUploadEnabled() {
        return true;
    }
    public abstract void removeEntity(String entityId);
    public abstract String getEntityName();
    public abstract String[] getFieldNames();
    public abstract BaseEntity loadEntity(String entityId, int version);
    public abstract String getApiPath();
    public abstract void resetEntity(String existingEntityId);

    public String getSyncPath() {
        return getApiPath();
    }
    public String getEntityKey() {
        return getEntityName();
    }
    public abstract BaseEntity loadExistingEntity(String serverItemJson, String uploadedEntityId);
    public abstract void saveEntity(BaseEntity serverItem);
    public String getUploadPath() {
        return getApiPath();
    }
    public String getListPath() {
        return getApiPath();
    }

    /**
     * Delegates to loadEntity with version -1. What -1 selects depends on each subclass's
     * repository.
     */
    public BaseEntity findEntity(String entityId) {
        return loadEntity(entityId, -1);
    }

    private DownloadCategory listener;
    public DownloadCategory getListener() {
        return listener;
    }

    /**
     * Any action type other than change or delete, including unknown values, is labelled
     * "Created".
     */
    public String actionLabel(int actionType) {
        String action = "Created";
        if( actionType == ActionType.CHANGE_ACTION_TYPE.getValue()) {
            action = "Changed";
        } else if(  actionType == ActionType.DELETE_ACTION_TYPE.getValue()) {
            action = "Deleted";
        }
        return action;
    }
    public Map<String,String> getDetailFields(String entityId) {
        return new HashMap<>();
    }

    /**
     * The default ignores the bean and builds a plain item. Subclasses override this to build
     * typed items from the entity.
     */
    public TransactionParams createTypedUploadItem(String entityId, BaseEntity bean, String kind, int requestId){
        return buildUploadItem(entityId, kind, requestId);
    }

    private TransactionParams buildUploadItem(String entityId, String kind, int requestId) {
        return new TransactionParams(entityId, kind, requestId);
    }

    public TransactionParams createUploadItem(String entityId, String kind, int requestId) {
        return buildUploadItem(entityId, kind, requestId);
    }


    public void onUploadFailed(String entityId, int requestId, String projectId){
        ApiLogger.infoReport("UploadHandler","onEntityUploadFailed "+this.getApiPath()+" "+entityId+" v"+requestId +" ProjectId :"+ projectId, true);
    }

    protected void broadcastUploadFailure(String projectId, String formItemId, String entityId) {
        Intent intentToBroadcast = new Intent();
        intentToBroadcast.setAction("FORM_UPLOAD_FAIL");
        intentToBroadcast.putExtra("formId", projectId);
        intentToBroadcast.putExtra("projectId", entityId);
        intentToBroadcast.putExtra("formItemId", formItemId);
        BroadcastUtils.sendBroadcast(intentToBroadcast);
    }


    public void onUploadSucceeded(String entityId, int requestId, String projectId){
        ApiLogger.infoReport("UploadHandler","onEntityUploadedSuccessfully "+this.getApiPath()+" "+entityId+" v"+requestId+" ProjectId :"+ projectId, true);
    }
    public void onSerializeStarted(BaseEntity bean){
        ApiLogger.infoReport("UploadHandler","onStartSerializeEntity "+this.getApiPath()+" "+bean.getId()+" v"+bean.getEntityVersionValue(), true);
    }

    /**
     * Uploading here only stores the entity locally through saveEntity.
     */
    public void uploadEntity(BaseEntity entity) throws NullPointerException {
        saveEntity(entity);
    }

    public String serializeEntity(BaseEntity entity) {
        // Wrapping the entity in a singleton list yields a JSON array even for one entity, for
        // example [{...}].
        return SolreFenApplication.getInstance().createGson().toJson(Collections.singletonList(entity));
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    public void setListener(DownloadCategory categoryListener) {
        this.listener = categoryListener;
    }
}
