/*
 * Uploads and stores issue types through IssueTypeRepository: loading by id and version, deleting
 * hard or soft, and describing an issue type by its parent and its own code and description. A
 * received issue type is saved after its note subjects.
 */
package app.upload3;

import android.database.Cursor;

import app.model.BaseEntity;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository;
import com.solrefen.solrefen.room.models.projects.KtIssueType;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;

public class IssueTypeUploadHandler extends UploadHandler {

    protected String logTag = "IssueTypeUploadHandler";
    /**
     * Empty, so getFieldNames reports no field names for issue types.
     */
    private static String[] fieldNames = new String[0];

    @Override
    public void removeEntity(String entityId) {
        new IssueTypeRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "IssueType";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int entityVersion) {
        return new IssueTypeRepository().findByIdAndVersion(entityId, entityVersion);
    }

    @Override
    public String getApiPath() {
        return "issuetypes";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> details = new HashMap<>();
        // Only the first row is read, and with no row the map stays empty. For parentCode A1 and
        // parentDescription Walls the Parent entry reads A1 - Walls; Category is built the same
        // way from code and description.
        Cursor cursor = new IssueTypeRepository().queryByEntityId(entityId);
        if (cursor != null && cursor.moveToNext()) {
            details.put("Parent", CursorUtils.getStringByColumn(cursor, "parentCode") +
                    " - " + CursorUtils.getStringByColumn(cursor, "parentDescription"));

            details.put("Category", CursorUtils.getStringByColumn(cursor, "code") +
                    " - " + CursorUtils.getStringByColumn(cursor, "description"));
        }
        // Closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return details;
    }

    @Override
    public void resetEntity(String entityId) {
        new IssueTypeRepository().softDeleteById(entityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String serializedEntity, String existingEntityId) {
        // Only the first element of the JSON array is returned; a null or empty result gives null.
        KtIssueType[] issueTypes = SolreFenApplication.getInstance().createGson().fromJson(serializedEntity, KtIssueType[].class);
        if (issueTypes != null && issueTypes.length > 0) {
            return issueTypes[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        if (entity instanceof KtIssueType) {
            KtIssueType issueType = (KtIssueType) entity;

            // Note subjects are saved before the issue type, and only when the list is non-empty;
            // other entity types are ignored.
            if (!CollectionUtils.isNullOrEmpty(issueType.getNoteSubjects())) {
                new IssueTypeRepository().saveNoteSubjects(issueType.getNoteSubjects());
            }

            new IssueTypeRepository().saveEntity(issueType);
        }
    }
}
