/*
 * Uploads and stores note comments, which belong to a note, to a form item, or to a form directly.
 * getDetailFields works out which of the three a comment belongs to and labels it accordingly.
 * After an upload the handler looks the comment up again. When it is linked to a form item, it
 * broadcasts either the failure or an ELEMENT_LINKED_TO_FORM_UPLOADED intent. Received comments
 * are marked read and saved after their drawings.
 */
package app.upload3;

import android.content.Intent;
import android.database.Cursor;

import app.intercom.SyncCoordinator;
import app.model.BaseEntity;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.CursorUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class NoteCommentUploadHandler extends UploadHandler {

    /**
     * Comment is the only field name reported.
     */
    private static String[] fieldNames = {"Comment"};

    @Override
    public void removeEntity(String entityId) {
        new NoteCommentRepository().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "NoteComment";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int entityVersion) {
        return new NoteCommentRepository().findByIdAndVersion(entityId, entityVersion);
    }

    @Override
    public String getApiPath() {
        return "notecomments";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> details = new HashMap<>();
        // Only the first row is used; with no row the map stays empty, and the cursor is still
        // closed.
        Cursor cursor = new NoteCommentRepository().getCommentsCursorByEntity(entityId);
        if (cursor != null && cursor.moveToNext()) {

            // isNote comes from an integer column where 1 means a note; any other value counts as
            // not a note.
            boolean isNote = CursorUtils.getIntByColumn(cursor, "isNote") == 1;
            String formItemId = CursorUtils.getStringByColumn(cursor, "formItemId");
            String entityRelationId = CursorUtils.getStringByColumn(cursor, "noteId");

            // A comment that is neither on a note nor on a form item belongs to the form itself
            boolean isForm = !isNote && StringUtils.isNullOrEmpty(formItemId);

            String entityCode = null;
            // The note and form branches both look up the code with the noteId column value. A
            // note or form comment whose noteId is null falls through to the else branch and uses
            // formItemCode.
            if (isNote && entityRelationId != null) {
                entityCode = new NoteRepositoryKt().getNoteStatus(entityRelationId);
            } else if (isForm && entityRelationId != null) {
                entityCode = new FormRepository().getFormNumber(entityRelationId);
            } else {
                entityCode = CursorUtils.getStringByColumn(cursor, "formItemCode");
            }

            String entitySubject = null;
            // The subject follows the same three cases but does not depend on noteId.
            if (isNote) {
                entitySubject = CursorUtils.getStringByColumn(cursor, "noteSubject");
            } else if (isForm) {
                entitySubject = CursorUtils.getStringByColumn(cursor, "formSubject");
            } else {
                entitySubject = CursorUtils.getStringByColumn(cursor, "formItemTitle");
            }


            // Example: isNote 0 with an empty formItemId gives isForm true, so the key is Form,
            // the code is the form number and the subject is formSubject. A non-empty formItemId
            // gives Question, with formItemCode and formItemTitle.
            String subjectLabel = isNote ? "Note" : isForm ? "Form" : "Question";

            // A null or empty code shows as an asterisk, and an empty subject shows as the
            // localized unknown label.
            details.put("Code", StringUtils.isNullOrEmpty(entityCode) ? "*" : entityCode);
            details.put(subjectLabel, StringUtils.isNullOrEmpty(entitySubject) ? SolreFenApplication.getInstance().getString(R.string.label_unknown) : entitySubject);
            details.put("Comment", CursorUtils.getStringByColumn(cursor, "comment"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return details;
    }

    @Override
    public void resetEntity(String entityId) {
        new NoteCommentRepository().softDeleteById(entityId);
    }

    @Override
    public void onUploadFailed(String uploadId, int errorCode, String errorDescription) {
        super.onUploadFailed(uploadId, errorCode, errorDescription);
        // Only a comment found locally with a form item id broadcasts the failure, with null in
        // the first argument and the form item id in the second.
        KtNoteComment comment = findComment(uploadId);

        if (comment != null && comment.getFormItemId() != null) {
            broadcastUploadFailure(null, comment.getFormItemId(), errorDescription);
        }
    }

    @Override
    public void onUploadSucceeded(String uploadId, int httpCode, String deleteCode) {
        super.onUploadSucceeded(uploadId, httpCode, deleteCode);
        SyncCoordinator.getInstance().startReadUpload();
        // deleteCode is passed on and becomes the projectId extra of the broadcast.
        broadcastLinkedToForm(uploadId, deleteCode);
    }

    private void broadcastLinkedToForm(String entityId, String projectId) {
        KtNoteComment noteComment = findComment(entityId);

        // No broadcast is sent when the comment is not found or has no form item id, so a comment
        // without a form item sends nothing here.
        if (noteComment == null || noteComment.getFormItemId() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("ELEMENT_LINKED_TO_FORM_UPLOADED");
        intent.putExtra("formItemId", noteComment.getFormItemId());
        intent.putExtra("projectId", projectId);
        BroadcastUtils.sendBroadcast(intent);

    }

    @Override
    public BaseEntity loadExistingEntity(String serializedEntity, String existingEntityId) {
        // Only the first deserialized comment is used, and it is marked read before being
        // returned; a null or empty result gives null.
        KtNoteComment[] comments = SolreFenApplication.getInstance().createGson().fromJson(serializedEntity, KtNoteComment[].class);
        if (comments != null && comments.length > 0) {
            KtNoteComment noteComment = comments[0];
            noteComment.setRead(true);
            return noteComment;
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        if (entity instanceof KtNoteComment) {
            KtNoteComment comment = (KtNoteComment) entity;

            // Drawings are saved before the comment, and only when present; other entity types are
            // ignored.
            if (!CollectionUtils.isNullOrEmpty(comment.getDrawings())) {
                new DrawingRepository().saveEntityList(comment.getDrawings());
            }

            new NoteCommentRepository().saveEntity(comment);
        }
    }

    private KtNoteComment findComment(String noteId) {
        // Looks the comment up by the given id; both callers treat null as not found.
        return new NoteCommentRepository().findById(noteId);
    }
}
