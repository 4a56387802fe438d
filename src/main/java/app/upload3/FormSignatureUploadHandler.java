/*
 * Uploads form signatures through "formsignatures" with no individual field names. After a
 * successful upload, the base logging runs first. The signature is then reloaded locally and, if
 * it carries a form id, ELEMENT_LINKED_TO_FORM_UPLOADED is broadcast with the project id and form
 * id. Server answers are parsed as a JSON array, and its first element is saved through the
 * signature repository.
 */
package app.upload3;

import android.content.Intent;
import android.database.Cursor;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.FormSignatureRepository;
import com.solrefen.solrefen.room.models.form.KtFormSignature;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CursorUtils;

import app.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class FormSignatureUploadHandler extends UploadHandler {

    @Override
    public void removeEntity(String entityId) {
        new FormSignatureRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "FormSignature";
    }

    @Override
    public String[] getFieldNames() {
        // A new empty array is returned on each call.
        return new String[]{};
    }

    @Override
    public BaseEntity loadEntity(String entityId, int requestId) {
        return new FormSignatureRepository().findByIdAndVersion(entityId, requestId);
    }

    @Override
    public String getApiPath() {
        return "formsignatures";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String  ,String> map = new HashMap<>();
        Cursor signatureCursor = new FormSignatureRepository().getSignatureCursor(entityId);
        // The first row gives the signer's display name and the form subject. The finally block
        // closes the cursor even when reading fails.
        try {
            if (signatureCursor != null && signatureCursor.moveToNext()) {
                map.put("Person", CursorUtils.getStringByColumn(signatureCursor, "displayName"));
                map.put("Form", CursorUtils.getStringByColumn(signatureCursor, "subject"));
            }
        } finally {
            if (signatureCursor != null) {
                signatureCursor.close();
            }
        }
        return map;
    }

    @Override
    public void resetEntity(String existingEntityId) {
        new FormSignatureRepository().softDeleteById(existingEntityId);
    }

    @Override
    public void onUploadSucceeded(String entityId, int requestId, String projectId) {
        super.onUploadSucceeded(entityId, requestId, projectId);
        // The broadcast relies on the local signature row still existing after the upload. If it
        // is gone, nothing is sent.
        broadcastFormLinked(entityId, projectId);
    }

    private void broadcastFormLinked(String entityId, String projectId) {
        KtFormSignature entity = findSignature(entityId);
        // A signature without a form id sends no broadcast.
        if(entity != null && entity.getFormId()!=null) {
            Intent intentToBroadcast = new Intent();
            intentToBroadcast.setAction("ELEMENT_LINKED_TO_FORM_UPLOADED");
            intentToBroadcast.putExtra("projectId", projectId);
            intentToBroadcast.putExtra("formId", entity.getFormId());
            BroadcastUtils.sendBroadcast(intentToBroadcast);
        }
    }

    private KtFormSignature findSignature(String entityId) {
        return new FormSignatureRepository().findById(entityId);
    }


    @Override
    public BaseEntity loadExistingEntity(String serverItemJson, String uploadedEntityId) {
        BaseEntity baseEntity = null;
        KtFormSignature[] entities = SolreFenApplication.getInstance().createGson().fromJson(serverItemJson, KtFormSignature[].class);
        // A null or empty array results in null.
        if (entities!=null && entities.length > 0) {
            KtFormSignature entity = entities[0];
            baseEntity = entity;
        }
        return baseEntity;
    }

    @Override
    public void saveEntity(BaseEntity updatedItem) {
        if (updatedItem instanceof KtFormSignature) {
            new FormSignatureRepository().saveEntity((KtFormSignature) updatedItem);
        }
    }
}
