/*
 * Assembles and edits Note objects and their child entities, and hands lookups and comment
 * persistence to other repositories. createNote initialises the note and fills its fields with one
 * shared timestamp. It then takes in-charge changes from the chosen users and creates a single
 * first comment. For each map entry it builds a note document and a drawing, and links each
 * drawing to its document and to that comment before the comment is saved. The isNote flag, fixed
 * at construction, picks the repository that isNoteBaseCompleted reads and decides whether the
 * first comment text is blanked.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.ForeignKey
import app.model.Note
import app.notes.NoteInChargeSync
import com.solrefen.solrefen.features.note.addnote.DocumentVM
import com.solrefen.solrefen.features.note.addnote.DrawingData
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.models.notes.KtDrawing
import com.solrefen.solrefen.room.models.notes.KtNoteComment
import com.solrefen.solrefen.room.models.notes.KtNoteDocument
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import java.util.Date

open class NoteRepository(private val isNote: Boolean = false) {

    @Throws(EntityException::class)
    open fun getFirstNoteComment(noteId: String): KtNoteComment {
        val repository = NoteCommentRepository()
        val comment = repository.getNoteComment(noteId)
        if (comment != null) {
            return comment
        }
        // When no comment is found, this throws ENTITY_NOT_FOUND with the note id in the message
        // rather than returning null.
        throw EntityException(
            EntityException.EntityErrorType.ENTITY_NOT_FOUND,
            String.format("Could not get first NoteComment from Note %s", noteId)
        )
    }

    open fun getNoteInCharges(noteId: String): List<KtNoteInCharge> {
        return NoteInChargeRepository().getInCharge(noteId)
    }

    open fun updateNoteBase(noteBase: Note, subject: String?, categoryId: String?, dueDate: Date?) {
        noteBase.setSubject(subject)
        noteBase.setDueDate(dueDate)
        // A null category clears the issue type instead of keeping the old one. A null subject or
        // due date likewise overwrites the stored value.
        noteBase.setIssueType(categoryId?.run { ForeignKey(this) })
        touchModifiedDate(noteBase)
    }

    open fun touchModifiedDate(noteBase: Note?) {
        if (noteBase != null) {
            noteBase.setModificationDate(Date())
        }
    }

    public open fun isNoteBaseCompleted(noteBaseId: String): Boolean {
        // isNote true reads through NoteRepositoryKt, false through FormRepository. The cast to
        // Note requires that the id exists and resolves to a Note.
        val isArchivedValue = if (this.isNote) {
            (NoteRepositoryKt().findById(noteBaseId) as Note).getIsArchivedValue()
        } else {
            (FormRepository().findById(noteBaseId) as Note).getIsArchivedValue()
        }
        return isArchivedValue
    }

    open fun attachComment(
        noteComment: KtNoteComment,
        noteBase: Note
    ) {
        val comments = mutableListOf<KtNoteComment>().apply{ add(noteComment) }
        // Replaces any existing comments with a one-element list instead of appending to it.
        noteBase.comments = comments
    }

    open fun createNote(
        noteBase: Note,
        projectId: String,
        meetingId: String,
        userId: String,
        subject: String?,
        categoryId: String?,
        languageId: String?,
        dueDate: Date?,
        isUrgent: Boolean,
        userInChargeIdList: List<ChoiceModel>?,
        documentIdDrawingDataHashMap: Map<DocumentVM, DrawingData?>,
        firstNoteCommentText: String?
    ): Note {
        RoomRestRepository().initNewEntity(noteBase)

        // The modification date and the creation date share this one value, so they are equal on a
        // new note.
        val timestamp = Date()

        noteBase.setSubject(subject ?: "")
        noteBase.setIssueType(categoryId?.let { ForeignKey(it) })
        noteBase.setMeeting(ForeignKey(meetingId))
        noteBase.setModificationDate(timestamp)
        noteBase.setDate(timestamp)
        noteBase.setDueDate(dueDate)
        noteBase.setIsUrgent(isUrgent)
        noteBase.setProject(ForeignKey(projectId))
        noteBase.setFrom(ForeignKey(userId))
        // languageId is wrapped in a ForeignKey even when it is null, whereas a null categoryId
        // leaves the issue type null.
        noteBase.setLanguageId(ForeignKey(languageId))

        // The note's id is used here for the in-charge changes, and the same id later links the
        // first comment and every note document.
        val syncObj = NoteInChargeSync(noteBase.getId(), NoteInChargeSync.fromChoices(userInChargeIdList))
        syncObj.refresh()
        noteBase.noteInCharges = syncObj.getChanges()

        // The first comment text is only used for non-note entities.
        val commentStr = if (firstNoteCommentText == null || isNote) "" else firstNoteCommentText
        // The comment is created before the loop because each drawing stores its id.
        val noteComment = NoteCommentRepository().createNoteComment(commentStr, userId, noteBase.getId())

        noteBase.noteDocuments = mutableListOf()

        // Without this list, the safe-call add in the loop would silently drop every drawing.
        if (noteComment.drawings == null) {
            noteComment.drawings = ArrayList()
        }

        // displayOrder follows the map's iteration order: three entries give the documents 0, 1
        // and 2 in that order.
        var displayOrder = 0
        for (entry in documentIdDrawingDataHashMap) {
            val document = entry.key
            val drawingData: DrawingData? = entry.value

            val noteDocument = KtNoteDocument()
            RoomRestRepository().initNewEntity(noteDocument)

            noteDocument.document = ForeignKey(document.documentId)
            noteDocument.note = ForeignKey(noteBase.getId())
            noteDocument.displayOrder = displayOrder

            val drawing = KtDrawing()
            RoomRestRepository().initNewEntity(drawing)

            drawing.noteDocumentId = noteDocument.getId()

            drawing.drawingShapesXml = drawingData?.xml
            drawing.drawingAnnotationsJson = drawingData?.json
            // An entry with no drawing data still gets a drawing, with null XML and JSON and page
            // index 0, so each document has exactly one drawing.
            drawing.pageIndex = drawingData?.pageIndex ?: 0
            drawing.noteCommentId = noteComment.getId()
            noteComment.drawings?.add(drawing)

            if (noteBase.noteDocuments == null) {
                noteBase.noteDocuments = mutableListOf()
            }

            noteBase.noteDocuments?.add(noteDocument)
            displayOrder++
        }

        attachComment(noteComment, noteBase)
        // The comment is saved after every drawing has been attached to it. The note is returned
        // without a save call in this method.
        NoteCommentRepository().saveEntity(noteComment)
        return noteBase
    }
}
