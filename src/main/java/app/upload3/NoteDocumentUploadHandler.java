/*
 * Connects note documents to the upload pipeline defined in UploadHandler. It supplies the entity
 * name and API path, loads, saves, deletes and soft-deletes records through
 * NoteDocumentRepository, and parses server JSON into KtNoteDocument. getDetailFields reads one
 * joined cursor row and labels the document as belonging to a note, a form or a form question,
 * with a code and a title. After the superclass success or failure callback runs, the stored
 * document is looked up again so a broadcast can carry its form item id. A missing record is
 * logged and no broadcast is sent.
 */
package app.upload3;

import android.content.Intent;
import android.database.Cursor;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import app.model.BaseEntity;

public class NoteDocumentUploadHandler extends UploadHandler {

    /**
     * Empty, so getFieldNames reports no field names. The array is static and returned without
     * copying, so every instance shares the same object.
     */
    private static String[] fieldNames = new String[]{
    };

    /**
     * Looks the document up again by id instead of receiving it, so a record already gone produces
     * only the logged not-found error. The noteId extra falls back to an empty string when the
     * document has no note, and projectId is passed through from the upload callback.
     */
    private void broadcastElementLinked(String entityId, String projectId) {
        KtNoteDocument noteDocument = findDocument(entityId);
        if (noteDocument == null) {
            return;
        }

        Intent broadcast = new Intent();
        broadcast.setAction("ELEMENT_LINKED_TO_FORM_UPLOADED");
        broadcast.putExtra("formItemId", noteDocument.getFormItemId());
        broadcast.putExtra("projectId", projectId);
        broadcast.putExtra("noteId", noteDocument.getNote() != null ? noteDocument.getNote().getId() : "");

        BroadcastUtils.sendBroadcast(broadcast);
    }

    /**
     * Shared by the broadcast and failure paths. For an unknown id it logs an ENTITY_NOT_FOUND
     * exception under this handler's tag and returns null rather than throwing.
     */
    private KtNoteDocument findDocument(String entityId) {
        KtNoteDocument noteDocument = new NoteDocumentRepository().findById(entityId);
        if (noteDocument == null) {
            ApiLogger.errorThrowable(logTag(), new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND));
        }
        return noteDocument;
    }

    public String logTag() {
        return "NoteDocumentUploadHandler";
    }

    @Override
    public void removeEntity(String entityId) {
        new NoteDocumentRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "NoteDocument";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int version) {
        return new NoteDocumentRepository().findByIdAndVersion(entityId, version);
    }

    @Override
    public String getApiPath() {
        return "notedocuments";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> ret = new HashMap<>();

        // Only the first row is read. The cursor is closed further down whether or not a row was
        // found, and an absent row leaves the map empty.
        Cursor noteDocumentCursor = new NoteDocumentRepository().getNoteDocumentsCursor(entityId);

        if (noteDocumentCursor != null && noteDocumentCursor.moveToNext()) {
            String documentName = CursorUtils.getStringByColumn(noteDocumentCursor, "documentName");
            ret.put("Document", documentName);

            int isNote = CursorUtils.getIntByColumn(noteDocumentCursor, "isNote");
            boolean isFormNote = isNote == 1;
            String formItemId = CursorUtils.getStringByColumn(noteDocumentCursor, "formItemId");
            String noteId = CursorUtils.getStringByColumn(noteDocumentCursor, "noteId");
            // These flags give three cases: isNote 1 is a note document; isNote 0 with no form
            // item id is a form-level one; anything else is a form question. Example: isNote 0,
            // formItemId empty and noteId "n1" give the key "Form", a title from formSubject and a
            // code from getFormNumber("n1").
            boolean isFreeNote = !isFormNote && StringUtils.isNullOrEmpty(formItemId);

            String codeString;
            // Because of the noteId checks, a note or form-level document without a note id takes
            // its code from formItemCode, while its title and type label still follow the note or
            // form case.
            if (isFormNote && noteId != null) {
                codeString = new NoteRepositoryKt().getNoteStatus(noteId);
            } else if (isFreeNote && noteId != null) {
                codeString = new FormRepository().getFormNumber(noteId);
            } else {
                codeString = CursorUtils.getStringByColumn(noteDocumentCursor, "formItemCode");
            }

            String titleString;
            if (isFormNote) {
                titleString = CursorUtils.getStringByColumn(noteDocumentCursor, "noteSubject");
            } else if (isFreeNote) {
                titleString = CursorUtils.getStringByColumn(noteDocumentCursor, "formSubject");
            } else {
                titleString = CursorUtils.getStringByColumn(noteDocumentCursor, "formItemTitle");
            }

            String typeNote;
            if (isFormNote) {
                typeNote = "Note";
            } else if (isFreeNote) {
                typeNote = "Form";
            } else {
                typeNote = "Question";
            }

            // An empty or null code becomes "*" and an empty title becomes the localized
            // no-subject string, so a missing value still shows a placeholder.
            if (StringUtils.isNullOrEmpty(codeString)) {
                codeString = "*";
            }

            if (StringUtils.isNullOrEmpty(titleString)) {
               titleString = SolreFenApplication.getInstance().getString(R.string.note_no_subject);
            }

            ret.put(typeNote, titleString);
            ret.put("Code", codeString);
        }

        if (noteDocumentCursor != null) {
            noteDocumentCursor.close();
        }
        return ret;
    }

    @Override
    public void resetEntity(String entityId) {
        new NoteDocumentRepository().softDeleteById(entityId);
    }

    @Override
    public void onUploadFailed(String entityId, int version, String projectId) {
        super.onUploadFailed(entityId, version, projectId);

        // Runs after the superclass handling. Only a document tied to a form item reports the
        // failure, with null as the first argument to broadcastUploadFailure.
        KtNoteDocument noteDocument = findDocument(entityId);
        if (noteDocument != null && noteDocument.getFormItemId() != null) {
            broadcastUploadFailure(null, noteDocument.getFormItemId(), projectId);
        }
    }

    @Override
    public void onUploadSucceeded(String entityId, int version, String projectId) {
        super.onUploadSucceeded(entityId, version, projectId);
        // The superclass success handling runs first, then the linked-element broadcast.
        broadcastElementLinked(entityId, projectId);
    }

    @Override
    public BaseEntity loadExistingEntity(String json, String modelId) {
        // The server JSON is an array, and only its first element is used. A null result or an
        // empty array gives null.
        KtNoteDocument[] noteDocuments = SolreFenApplication.getInstance().createGson().fromJson(json, KtNoteDocument[].class);
        if (noteDocuments != null && noteDocuments.length > 0) {
            return noteDocuments[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity ktBaseEntity) {
        // Entities of any other type are ignored without error.
        if (ktBaseEntity instanceof KtNoteDocument) {
            new NoteDocumentRepository().saveEntity((KtNoteDocument) ktBaseEntity);
        }
    }

}
