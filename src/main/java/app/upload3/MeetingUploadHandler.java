/*
 * Uploads and stores meetings. Before serialization, onSerializeStarted attaches the meeting's
 * concerns fetched from MeetingRepository. After the base upload, uploadEntity saves those
 * concerns through MeetingConcernRepository and then calls deleteMeeting for the same id.
 * saveEntity stores only the meeting row.
 */
package app.upload3;

import android.database.Cursor;

import app.model.BaseEntity;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.MeetingConcernRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;

public class MeetingUploadHandler extends UploadHandler {
    protected String logTag = "MeetingUploadHandler";
    /**
     * Names returned by getFieldNames, including MeetingConcerns and MeetingDocuments.
     */
    private static String[] fieldNames = new String[]{
            "Title", "Code",
            "Building", "Floor",
            "Date", "Occurrence",
            "IsArchived",
            "Header", "Footer",
            "Remarks",
            "NumberingType",
            "MeetingConcerns",
            "MeetingDocuments"
    };

    @Override
    public void removeEntity(String entityId) {
        new MeetingRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "Meeting";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int entityVersion) {
        return new MeetingRepository().findByIdAndVersion(entityId, entityVersion);
    }

    @Override
    public String getApiPath() {
        return "meetings";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> details = new HashMap<>();
        // The finally block closes the cursor even when reading a column throws. Only the first
        // row fills Code and Title, and no row leaves the map empty.
        Cursor cursor = new MeetingRepository().getMeetingCursor(entityId);
        try {
            if (cursor != null && cursor.moveToNext()) {
                details.put("Code", CursorUtils.getStringByColumn(cursor, "code"));
                details.put("Title", CursorUtils.getStringByColumn(cursor, "title"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return details;
    }

    @Override
    public void resetEntity(String entityId) {
        new MeetingRepository().softDeleteById(entityId);
    }

    @Override
    public void onSerializeStarted(BaseEntity entity) {
        super.onSerializeStarted(entity);
        KtMeeting meeting = (KtMeeting) entity;
        // On each serialization the concern list is replaced with what the repository holds for
        // this id.
        meeting.setMeetingConcerns(new MeetingRepository().fetchMeetingConcerns(meeting.getIdOrEmpty()));
    }


    @Override
    public BaseEntity loadExistingEntity(String serializedEntity, String existingEntityId) {
        // Returns the first element of the deserialized array, or null; existingEntityId is
        // ignored.
        KtMeeting[] meetings = SolreFenApplication.getInstance().createGson().fromJson(serializedEntity, KtMeeting[].class);
        if (meetings != null && meetings.length > 0) {
            return meetings[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        if (entity instanceof KtMeeting) {
            // Only the meeting row is saved here, not the concerns on a received meeting; other
            // entity types are ignored.
            new MeetingRepository().saveEntity((KtMeeting) entity);
        }
    }

    @Override
    public void uploadEntity(BaseEntity entity) throws NullPointerException {
        super.uploadEntity(entity);
        KtMeeting meeting = (KtMeeting) entity;
        // Both steps require a non-null concern list: the concerns are saved first, then
        // deleteMeeting runs for the meeting id. A null list skips both.
        if (meeting.getMeetingConcerns() != null) {
            new MeetingConcernRepository().saveEntityList(meeting.getMeetingConcerns());
            new MeetingRepository().deleteMeeting(meeting.getIdOrEmpty());
        }
    }
}
