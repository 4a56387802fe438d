/*
 * Duplicates a stored note, given its id, as a new note. copy() loads the source note and then
 * builds the new one in a fixed order: field copy and status history, in-charge copies, document
 * copies, a first comment carrying the source's first comment text, and finally drawing copies
 * attached to that comment. A map from source document ids to copied document ids is filled while
 * documents are copied. Each drawing uses that map to point at its document's copy, and drawings
 * whose document was not copied are dropped. The finished note is passed to syncNoteBase and
 * returned.
 */
package app.notes;

import app.model.ForeignKey;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProcessStatusHistoryRepository;
import com.solrefen.solrefen.repository.ktrepositories.RoomRestRepository;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteCopier {

    private String sourceNoteId;
    /**
     * Read by copyNoteFields as the key for the new note's meeting reference.
     */
    private String userId;

    public NoteCopier(String id, String userId) {
        this.sourceNoteId = id;
        this.userId = userId;
    }

    private void copyDrawings(KtNote newNote, Map<String, String> fileKeys) {
        if (CollectionUtils.isNullOrEmpty(newNote.getComments())) {
            return;
        }
        // Every drawing returned for the source note goes onto the new note's first comment, the
        // one addInitialComment created.
        KtNoteComment initialNoteComment = newNote.getComments().get(0);
        initialNoteComment.setDrawings(new ArrayList<>());
        List<KtDrawing> oldDrawings = new NoteRepositoryKt().getNoteDrawings(sourceNoteId);
        for (KtDrawing d : oldDrawings) {
            // A drawing whose document id has no key in fileKeys belonged to a document that was
            // not copied, so it is skipped.
            if (!fileKeys.containsKey(d.getNoteDocumentId())) {
                continue;
            }
            KtDrawing drawing = new KtDrawing();
            new DrawingRepository().initNewEntity(drawing);
            drawing.setDrawingShapesXml(d.getDrawingShapesXml());
            drawing.setTop(d.getTop());
            drawing.setLeft(d.getLeft());
            drawing.setPageIndex(d.getPageIndex());
            // Rebinds the copy to the new comment and, through fileKeys, to the copied document: a
            // drawing on source document d1 whose copy is c1 gets c1.
            drawing.setNoteCommentId(initialNoteComment.getId());
            drawing.setNoteDocumentId(fileKeys.get(d.getNoteDocumentId()));
            if (initialNoteComment.getDrawings() == null) {
                initialNoteComment.setDrawings(new ArrayList<>());
            }
            initialNoteComment.getDrawings().add(drawing);
        }
    }

    private void addInitialComment(KtNote note) {
        // Falls back to an empty comment text when the source note has no first comment.
        String comment = "";
        KtNoteComment oldNoteComment = new NoteRepositoryKt().getFirstNoteComment(sourceNoteId);
        if (oldNoteComment != null) {
            comment = oldNoteComment.getComment();
        }
        KtNoteComment noteComment = new NoteCommentRepository().createNoteComment(comment, SolreFenApplication.getInstance().getProjectIdOrDefault(), note.getId());
        note.setComments(Collections.singletonList(noteComment));
    }

    private void copyNoteFields(KtNote newNote, KtNote oldNote) {
        // initNewEntity runs before any field is copied; later steps read newNote.getId() for
        // their links, so this method must run first in copy().
        new NoteRepositoryKt().initNewEntity(newNote);
        newNote.setIssueType(oldNote.getIssueType());
        newNote.setSubject(oldNote.getSubject());
        newNote.setProblemLocation(oldNote.getProblemLocation());
        newNote.setCellId(oldNote.getCellId());
        newNote.setMeeting(new ForeignKey(userId));
        newNote.setProject(oldNote.getProject());
        // Creation and modification dates are set to the current time, not copied from the source.
        newNote.setDate(new Date());
        newNote.setIsUrgent(oldNote.getIsUrgent());
        newNote.setDueDate(oldNote.getDueDate());
        newNote.setModificationDate(new Date());
        newNote.setFrom(new ForeignKey(SolreFenApplication.getInstance().getProjectIdOrDefault()));
        newNote.setStatusId(oldNote.getStatusId());
        // The history is built from the status just copied, so the source must have a non-null
        // status id or getStatusId().getId() fails.
        newNote.setProcessStatusHistories(Collections.singletonList(new ProcessStatusHistoryRepository().createStatusHistory(newNote,
                newNote.getStatusId().getId(),
                SolreFenApplication.getInstance().getProjectIdOrDefault())));
    }

    private void copyDocuments(KtNote note, Map<String, String> fileKeys) {
        List<KtNoteDocument> noteDocuments = new ArrayList<>();
        for (KtNoteDocument d : new NoteRepositoryKt().getNoteDocuments(sourceNoteId)) {
            KtNoteDocument copy = new KtNoteDocument();
            new NoteDocumentRepository().initNewEntity(copy);
            copy.setNote(new ForeignKey(note.getId()));
            copy.setDisplayOrder(d.getDisplayOrder());
            copy.setDocument(d.getDocument());
            noteDocuments.add(copy);
            // Records source document id to copy id; copyDrawings depends on this map, so
            // documents must be copied before drawings.
            fileKeys.put(d.getId(), copy.getId());
        }
        note.setNoteDocuments(noteDocuments);
    }

    private void copyInCharges(KtNote newNote) {
        List<KtNoteInCharge> inCharges = new ArrayList<>();
        for (KtNoteInCharge c : new NoteRepositoryKt().getNoteInCharges(sourceNoteId)) {
            KtNoteInCharge copy = new KtNoteInCharge();
            // Each copy keeps the tag and user id of its source in-charge but points at the new
            // note.
            new RoomRestRepository().initNewEntity(copy);
            copy.setNote(new ForeignKey(newNote.getId()));
            copy.setTag(c.getTag());
            copy.setUserId(c.getUserId());
            inCharges.add(copy);
        }
        newNote.setNoteInCharges(inCharges);
    }

    private KtNote fetchSourceNote() {
        return new NoteRepositoryKt().findById(sourceNoteId);
    }

    public KtNote copy() throws EntityException {
        KtNote oldNote = fetchSourceNote();
        if (oldNote == null) {
            // A missing source note stops the copy before any new entity is created.
            throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
        }
        Map<String, String> fileKeys = new HashMap<>();
        KtNote newNote = new KtNote();
        copyNoteFields(newNote, oldNote);
        copyInCharges(newNote);
        copyDocuments(newNote, fileKeys);
        // The comment must exist before copyDrawings, which returns early when the note has no
        // comments.
        addInitialComment(newNote);
        copyDrawings(newNote, fileKeys);
        new NoteRepositoryKt().syncNoteBase(newNote);
        return newNote;
    }
}
