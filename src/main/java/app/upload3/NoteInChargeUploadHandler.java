/*
 * Adapts note-in-charge records to the UploadHandler pipeline: the entity name and API path,
 * repository-based load, save, delete and soft delete, and Gson parsing of server arrays.
 * getDetailFields builds a short description from one cursor row. It picks either the note status
 * or the form number as the code, depending on whether the record belongs to a note.
 */
package app.upload3;

import android.database.Cursor;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.BaseEntity;

public class NoteInChargeUploadHandler extends UploadHandler {

    private static String[] fieldNames = new String[] {
    };

    protected String tag = "NoteInChargeUploadHandler";

    @Override
    public void removeEntity(String entityId) {
        new NoteInChargeRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "NoteInCharge";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int version) {
        return new NoteInChargeRepository().findByIdAndVersion(entityId, version);
    }

    @Override
    public String getApiPath() {
        return "noteincharges";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String,String> ret = new HashMap<>();
        // At most the first row is read. The cursor is closed whenever one was returned, even when
        // it is empty, and no row leaves the map empty.
        Cursor noteInChargeCursor = new NoteInChargeRepository().getEntityCursor(entityId);
        if (noteInChargeCursor != null) {
            if (noteInChargeCursor.moveToNext()) {
                int isNote = CursorUtils.getIntByColumn(noteInChargeCursor, "isNote");
                boolean isFormNote = isNote == 1;

                String noteId = CursorUtils.getStringByColumn(noteInChargeCursor, "noteId");
                // Without a note id, neither Code nor the Point/Form entry is added. isNote 1
                // gives the note status, with noteSubject under Point. Any other value gives the
                // form number, with formSubject under Form. Tag is added whenever a row exists,
                // even if its value is null.
                if(noteId != null) {
                    if(isFormNote) {
                        ret.put("Code", new NoteRepositoryKt().getNoteStatus(noteId));
                        ret.put("Point", CursorUtils.getStringByColumn(noteInChargeCursor, "noteSubject"));
                    } else {
                        ret.put("Code", new FormRepository().getFormNumber(noteId));
                        ret.put("Form", CursorUtils.getStringByColumn(noteInChargeCursor, "formSubject"));
                    }
                }

                ret.put("Tag", CursorUtils.getStringByColumn(noteInChargeCursor, "tag"));
            }
            noteInChargeCursor.close();
        }
        return ret;
    }

    @Override
    public void resetEntity(String entityId) {
        new NoteInChargeRepository().softDeleteById(entityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String json, String modelId) {
        // Only the first element of the parsed array is returned. A null parse or an empty array
        // gives null.
        KtNoteInCharge[] noteInCharges = SolreFenApplication.getInstance().createGson().fromJson(json, KtNoteInCharge[].class);
        if (noteInCharges != null && noteInCharges.length > 0) {
            return noteInCharges[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity ktBaseEntity) {
        // Records of other types are skipped without error.
        if (ktBaseEntity instanceof KtNoteInCharge) {
            new NoteInChargeRepository().saveEntity((KtNoteInCharge) ktBaseEntity);
        }
    }

}
