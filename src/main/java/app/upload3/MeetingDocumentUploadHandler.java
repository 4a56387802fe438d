/*
 * Uploads and stores meeting documents through MeetingDocumentRepository under the
 * meetingdocuments API path, with no field names. A document is described by its name and by the
 * title and code of its list. A received document is saved as a single row.
 */
package app.upload3;

import android.database.Cursor;

import app.model.BaseEntity;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.MeetingDocumentRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument;
import com.solrefen.solrefen.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;

public class MeetingDocumentUploadHandler extends UploadHandler {

    protected String logTag = "MeetingDocumentUploadHandler";
    private static String[] fieldNames = new String[0];

    @Override
    public void removeEntity(String entityId) {
        new MeetingDocumentRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "MeetingDocument";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int entityVersion) {
        return new MeetingDocumentRepository().findByIdAndVersion(entityId, entityVersion);
    }

    @Override
    public String getApiPath() {
        return "meetingdocuments";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> details = new HashMap<>();
        // Only the first row is used: Document comes from name, and List joins title and code, so
        // title Site visit with code M-04 reads Site visit - M-04. With no row the map is empty,
        // and the cursor is closed either way.
        Cursor cursor = new MeetingDocumentRepository().getDocumentCursor(entityId);
        if (cursor != null && cursor.moveToNext()) {
            details.put("Document", CursorUtils.getStringByColumn(cursor, "name"));
            details.put("List", CursorUtils.getStringByColumn(cursor, "title") +
                    " - " + CursorUtils.getStringByColumn(cursor, "code"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return details;
    }

    @Override
    public void resetEntity(String entityId) {
        new MeetingDocumentRepository().softDeleteById(entityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String serializedEntity, String existingEntityId) {
        // Returns the first element of the deserialized array, or null when the array is null or
        // empty; existingEntityId is not used.
        KtMeetingDocument[] documents = SolreFenApplication.getInstance().createGson().fromJson(serializedEntity, KtMeetingDocument[].class);
        if (documents != null && documents.length > 0) {
            return documents[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        // No child lists are saved, and any other entity type is ignored.
        if (entity instanceof KtMeetingDocument) {
            new MeetingDocumentRepository().saveEntity((KtMeetingDocument) entity);
        }
    }
}
