/*
 * Adapts activity records to the generic upload pipeline: it names the entity and its one uploaded
 * field ("Status"), maps it to the "activities" endpoint, and passes load, save, delete and
 * soft-delete to a new repository on each call. Server answers are parsed as a JSON array. The
 * first element, after its assigner user id is resolved, becomes the entity that saveEntity later
 * stores.
 */
package app.upload3;

import android.text.format.DateUtils;

import app.model.BaseEntity;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.ActivtRepository;
import com.solrefen.solrefen.room.models.tordafen.KtActivt;

import java.util.HashMap;
import java.util.Map;

public class ActivtUploadHandler extends UploadHandler {

    protected String tag = "ActivtUploadHandler";

    @Override
    public void removeEntity(String entityId) {
        new ActivtRepository().deleteById(entityId);
    }

    private static String[] fieldNames = new String[]{"Status"};

    @Override
    public String getEntityName() {
        return "Activt";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int requestId) {
        return new ActivtRepository().findByIdAndVersion(entityId, requestId);
    }

    @Override
    public String getApiPath() {
        return "activities";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        // The map is empty when the activity is missing or has no template data, and holds three
        // entries otherwise.
        Map<String  ,String> map = new HashMap<>();
        KtActivt activt = new ActivtRepository().findById(entityId);
        if (activt != null && activt.getTemplateData() != null) {
            // The first key depends on the type: a type value of 1 gives "Form" and any other
            // value gives "Point". Both hold the template's "NoteSubject".
            map.put(activt.getTypeValue() == 1 ? "Form" : "Point", (String) activt.getTemplateData().get("NoteSubject"));
            map.put("Assigner", (String) activt.getTemplateData().get("AssignerName"));
            // A missing creation date falls back to the current time, so the label reads as the
            // present moment instead of failing.
            map.put("Assigned On", DateUtils.getRelativeTimeSpanString(activt.getCreatedAt() != null ? activt.getCreatedAt().getTime() : System.currentTimeMillis()) + "");
        }
        return map;
    }

    @Override
    public void resetEntity(String existingEntityId) {
        new ActivtRepository().softDeleteById(existingEntityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String serverItemJson, String uploadedEntityId) {
        BaseEntity baseEntity = null;
        KtActivt[] entities = SolreFenApplication.getInstance().createGson().fromJson(serverItemJson, KtActivt[].class);
        if (entities != null && entities.length > 0) {
            KtActivt entity = entities[0];
            // The returned entity is whatever parseAssignerUserId gives back, not necessarily the
            // raw parsed element.
            baseEntity = entity.parseAssignerUserId();
        }
        return baseEntity;
    }

    @Override
    public void saveEntity(BaseEntity updatedItem) {
        // Items of any other type are ignored without error.
        if(updatedItem instanceof KtActivt){
            new ActivtRepository().saveEntity((KtActivt) updatedItem);
        }
    }
}
