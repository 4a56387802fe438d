/*
 * Uploads drawings, carrying shape XML, page index and annotation JSON, through the "drawings"
 * endpoint. Detail fields describe the record that owns the drawing. The owner id read from the
 * cursor is looked up in the note repository, and its presence decides whether note status and
 * subject or form number and subject are shown. Server answers are read as a JSON array whose
 * first element is saved through the drawing repository.
 */
package app.upload3;

import android.database.Cursor;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.StringUtils;

import app.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class DrawingUploadHandler extends UploadHandler {

    protected String tag = "DrawingUploadHandler";

    @Override
    public void removeEntity(String entityId) {
        new DrawingRepository().deleteById(entityId);
    }

    private static String[] fieldNames = new String[]{"DrawingShapesXml", "PageIndex", "DrawingAnnotationsJson"};

    @Override
    public String getEntityName() {
        return "Drawing";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int requestId) {
        return new DrawingRepository().findByIdAndVersion(entityId, requestId);
    }

    @Override
    public String getApiPath() {
        return "drawings";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> map = new HashMap<>();
        Cursor drawingCursor = new DrawingRepository().getCursor(entityId);
        if (drawingCursor != null && drawingCursor.moveToNext()) {
            NoteRepositoryKt noteRepository = new NoteRepositoryKt();
            FormRepository formRepository = new FormRepository();
            String noteId = CursorUtils.getStringByColumn(drawingCursor, "noteId");
            // isForm is true when the note repository holds this id. In that case note status and
            // subject are used; otherwise the form number and the form subject or its default are
            // used.
            boolean isForm = noteRepository.existsById(noteId);
            String value = isForm ? noteRepository.getNoteStatus(noteId) : formRepository.getFormNumber(noteId);
            String info = "";
            if (isForm) {
                info = noteRepository.getNoteSubject(noteId);
            } else {
                info = formRepository.getSubjectOrDefault(noteId);
            }
            // "Code" holds the note status in the first case and the form number in the second.
            map.put("Code",value);
            // The key is a localized label chosen by the same flag. A null or empty subject is
            // replaced by the string resource named current.
            map.put(SolreFenApplication.getInstance().getString(isForm ? R.string.point_s : R.string.page_form), StringUtils.isNullOrEmpty(info) ? SolreFenApplication.getInstance().getString(R.string.current) : info);
            map.put("Attachment",CursorUtils.getStringByColumn(drawingCursor, "name"));
        }
        // The cursor is closed whether or not a row was found.
        if (drawingCursor != null) {
            drawingCursor.close();
        }
        return map;
    }

    @Override
    public void resetEntity(String existingEntityId) {
        new DrawingRepository().softDeleteById(existingEntityId);
    }

    @Override
    public BaseEntity loadExistingEntity(String serverItemJson, String uploadedEntityId) {
        BaseEntity baseEntity = null;
        KtDrawing[] entities = SolreFenApplication.getInstance().createGson().fromJson(serverItemJson, KtDrawing[].class);
        if (entities != null && entities.length > 0) {
            KtDrawing entity = entities[0];
            baseEntity = entity;
        }
        return baseEntity;
    }

    @Override
    public void saveEntity(BaseEntity updatedItem) {
        if (updatedItem instanceof KtDrawing) {
           new DrawingRepository().saveEntity((KtDrawing) updatedItem);
        }
    }
}
