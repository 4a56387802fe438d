/*
 * Handles upload and download of notes together with their child records. Before serialization a
 * note gets its status history, custom fields and linked form items. A new note (version 0) also
 * gets its first comment and its people in charge. Incoming server JSON is parsed to KtNote, and
 * saveEntity stores each child list before the note itself. After a successful upload,
 * SyncCoordinator starts the read upload and a new-note or edited-note broadcast goes out. A
 * failed upload of a note linked to a form item broadcasts the failure.
 */
package app.upload3;

import android.content.Intent;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.CustomFieldItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.LinkedFormItemRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProcessStatusHistoryRepository;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.StringUtils;

import app.intercom.SyncCoordinator;
import app.model.BaseEntity;
import app.model.Note;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NoteUploadHandler extends UploadHandler {

    /**
     * Field names reported for the note. The array is static and returned without copying, so a
     * change to it reaches every instance.
     */
    private static String[] fieldNames = new String[]{
            "IsArchived",
            "ArchivedDate",
            "IsUrgent",
            "IssueType",
            "Comments",
            "DueDate",
            "ModificationDate",
            "ProcessStatusHistories",
            "Status",
            "Meeting",
            "NoteInCharge",
            "NoteDocuments",
            "Subject",
            "ProblemLocation",
            "Cell",
            "ParentNoteId",
            "NoteCustomFields",
            "NoteFormItemLink",
    };

    /**
     * Reloads the note, so an id with no stored note logs an error and sends nothing.
     * NEW_NOTE_UPLOADED carries the note id under the key formId, plus the project id read from
     * the note, or empty text when there is no project. Only a note with a form item id also sends
     * ELEMENT_LINKED_TO_FORM_UPLOADED, whose projectId comes from the argument instead of the
     * note.
     */
    private void broadcastNoteUploaded(String noteId, String projectId) {
        KtNote note = findNote(noteId);

        if (note == null) {
            return;
        }

        Intent broadcastNoteUpload = new Intent();
        broadcastNoteUpload.setAction("NEW_NOTE_UPLOADED");
        broadcastNoteUpload.putExtra("formId", noteId);
        broadcastNoteUpload.putExtra("projectId", note.getProject() != null ? note.getProject().getId() : "");
        BroadcastUtils.sendBroadcast(broadcastNoteUpload);

        if (note.getFormItemId() == null) {
            return;
        }

        Intent broadcast = new Intent();
        broadcast.setAction("ELEMENT_LINKED_TO_FORM_UPLOADED");
        broadcast.putExtra("formId", noteId);
        broadcast.putExtra("formItemId", note.getFormItemId());
        broadcast.putExtra("projectId", projectId);
        BroadcastUtils.sendBroadcast(broadcast);

    }

    /**
     * Sends EDIT_NOTE_UPLOADED with the id under noteId and the project id taken from the stored
     * note. It never sends the form-item broadcast.
     */
    private void broadcastNoteEdited(String noteId, String projectId) {
        Note note = findNote(noteId);

        if (note == null) {
            return;
        }

        Intent broadcastNoteUpload = new Intent();
        broadcastNoteUpload.setAction("EDIT_NOTE_UPLOADED");
        broadcastNoteUpload.putExtra("noteId", noteId);
        broadcastNoteUpload.putExtra("projectId", note.getProject() != null ? note.getProject().getId() : "");

        BroadcastUtils.sendBroadcast(broadcastNoteUpload);
    }

    /**
     * For an unknown id it logs ENTITY_NOT_FOUND and returns null, so callers test for null
     * instead of catching.
     */
    private KtNote findNote(String entityId) {
        KtNote note = new NoteRepositoryKt().findById(entityId);
        if(note == null) {
            ApiLogger.errorThrowable(logTag(), new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND));
        }
        return note;
    }

    public String logTag() {
        return "NoteUploadHandler";
    }

    @Override
    public void removeEntity(String entityId) {
        new NoteRepositoryKt().deleteById(entityId);
    }

    @Override
    public String getEntityName() {
        return "Note";
    }

    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    @Override
    public BaseEntity loadEntity(String entityId, int version) {
        return new NoteRepositoryKt().findByIdAndVersion(entityId, version);
    }

    @Override
    public String getApiPath() {
        return "notes";
    }

    @Override
    public Map<String, String> getDetailFields(String entityId) {
        Map<String, String> ret = new HashMap<>();

        // Both values come straight from the repository by id. The map holds whatever they return,
        // including null.
        String statusString = new NoteRepositoryKt().getNoteStatus(entityId);
        ret.put("Code", statusString);
        String formSubject = new NoteRepositoryKt().getNoteSubject(entityId);
        ret.put("Subject", formSubject);

        return ret;
    }

    @Override
    public void resetEntity(String entityId) {
        new NoteRepositoryKt().softDeleteById(entityId);
    }

    @Override
    public void onUploadFailed(String entityId, int version, String projectId) {
        super.onUploadFailed(entityId, version, projectId);

        // The note is read again after the superclass call. Only a note still linked to a form
        // item reports the failure.
        KtNote note = findNote(entityId);
        if (note != null && note.getFormItemId() != null) {
            broadcastUploadFailure(null, note.getFormItemId(), projectId);
        }
    }

    @Override
    public void onUploadSucceeded(String entityId, int version, String projectId) {
        super.onUploadSucceeded(entityId, version, projectId);

        // Starts the read upload before either broadcast, for new and edited notes alike.
        SyncCoordinator.getInstance().startReadUpload();

        // version 0 means the note was newly created
        if (version == 0) {
            broadcastNoteUploaded(entityId, projectId);
        } else {
            broadcastNoteEdited(entityId, projectId);
        }
    }

    @Override
    public void onSerializeStarted(BaseEntity ktBaseEntity) {
        super.onSerializeStarted(ktBaseEntity);

        // Precondition: the entity passed in is a KtNote.
        KtNote note = (KtNote) ktBaseEntity;

        // Only a note at version 0 gets its first comment and its in-charges attached. An empty
        // id, or no first comment, raises ENTITY_NOT_FOUND. That exception is caught and logged,
        // so neither list is set but serialization goes on.
        if (ktBaseEntity.getEntityVersionValue() == 0) {
            KtNoteComment noteComment = null;
            try {
                if (!StringUtils.isNullOrEmpty(note.getId())) {
                    noteComment = new NoteRepositoryKt().getFirstNoteComment(note.getId());
                }
                if (noteComment == null) {

                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
                note.setComments(Collections.singletonList(noteComment));
                note.setNoteInCharges(new NoteRepositoryKt().getNoteInCharges(note.getId()));
            } catch (EntityException e) {
                ApiLogger.errorThrowable(logTag(), e);
            }
        }

        // These three lists are set for every version, each loaded by the note's id.
        note.setProcessStatusHistories(new NoteRepositoryKt().getStatusHistory(note.getId()));
        note.setCustomFields(new CustomFieldItemRepository().getItemsByNote(note.getId()));
        note.setFormItems(new LinkedFormItemRepository().getLinkedFormItems(note.getId()));

        // Cleared on the entity being serialized, after the lists above were loaded by id.
        // onUploadFailed and the broadcasts look the note up again through the repository rather
        // than using this object.
        note.setFormItemId(null);
        note.setParentNoteId(null);
    }

    @Override
    public BaseEntity loadExistingEntity(String json, String modelId) {
        // Returns the first parsed note. A null parse or an empty array gives null.
        KtNote[] notes = SolreFenApplication.getInstance().createGson().fromJson(json, KtNote[].class);
        if (notes == null) {
            return null;
        }
        if (notes.length > 0) {
            return notes[0];
        }
        return null;
    }

    @Override
    public void saveEntity(BaseEntity ktBaseEntity) {
        if (ktBaseEntity instanceof KtNote) {
            KtNote note = (KtNote) ktBaseEntity;
            // Each comment's drawings are stored before the comment list, and every child list is
            // stored before the note row, which is written last. Null or empty lists are skipped.
            if(!CollectionUtils.isNullOrEmpty(note.getComments())) {
                for (KtNoteComment comment : note.getComments()) {
                    if(!CollectionUtils.isNullOrEmpty(comment.getDrawings())) {
                        new DrawingRepository().saveEntityList(comment.getDrawings());
                    }
                }
                new NoteCommentRepository().saveEntityList(note.getComments());
            }
            if(!CollectionUtils.isNullOrEmpty(note.getNoteDocuments())) {
                new NoteDocumentRepository().saveEntityList(note.getNoteDocuments());
            }
            if(!CollectionUtils.isNullOrEmpty(note.getNoteInCharges())) {
                new NoteInChargeRepository().saveEntityList(note.getNoteInCharges());
            }
            if(!CollectionUtils.isNullOrEmpty(note.getProcessStatusHistories())) {
                new ProcessStatusHistoryRepository().saveEntityList(note.getProcessStatusHistories());
            }
            if(!CollectionUtils.isNullOrEmpty(note.getCustomFields())) {
                new CustomFieldItemRepository().saveEntityList(note.getCustomFields());
            }

            if(!CollectionUtils.isNullOrEmpty(note.getFormItems())) {
                new LinkedFormItemRepository().saveEntityList(note.getFormItems());
            }
            new NoteRepositoryKt().saveEntity(note);
        }
    }

    @Override
    public void uploadEntity(BaseEntity ktBaseEntity) throws NullPointerException {
        // After the superclass upload, child lists are saved again. A KtNote is also a Note, as
        // findNote's result is used as a Note above, so for a KtNote both blocks run: histories
        // and custom fields through the first, linked form items through the second.
        super.uploadEntity(ktBaseEntity);

        if(ktBaseEntity instanceof Note) {
            Note note = (Note) ktBaseEntity;
            if (!CollectionUtils.isNullOrEmpty(note.getProcessStatusHistories())) {
                new ProcessStatusHistoryRepository().saveEntityList(note.getProcessStatusHistories());
            }

            if (!CollectionUtils.isNullOrEmpty(note.getCustomFields())) {
                new CustomFieldItemRepository().saveEntityList(note.getCustomFields());
            }
        }

        if(ktBaseEntity instanceof KtNote) {
            KtNote ktNote = (KtNote) ktBaseEntity;
            if (!CollectionUtils.isNullOrEmpty(ktNote.getFormItems())) {
                new LinkedFormItemRepository().saveEntityList(ktNote.getFormItems());
            }

        }
    }

}
