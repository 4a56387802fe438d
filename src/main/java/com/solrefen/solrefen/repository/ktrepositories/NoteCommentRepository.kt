package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.notes.KtNoteComment
import app.room.dao.NoteCommentDao
import functions.Mapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.model.BaseEntity
import app.model.ForeignKey
import app.api.params.FileType
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.Date

class NoteCommentRepository : BaseRepository<KtNoteComment>() {

    /**
     * Applies updated comment text and persists the change.
     */
    private class CommentUpdateFunction(
        private val comment: String,
        private val repository: NoteCommentRepository
    ) : Mapper<KtNoteComment, Boolean> {
        /**
         * Refreshes the modification date along with the text so the edit is recorded as a new
         * change.
         */
        override fun apply(noteComment: KtNoteComment): Boolean {
            noteComment.setComment(comment)
            noteComment.setLastModificationDate(Date())
            return repository.recordEntityChange(noteComment)
        }
    }

    fun countCommentsForNote(noteId: String): Single<Int> {
        // Without a DAO the result is built from 0 instead of a database query.
        return (getDao()?.observeCountByNote(noteId) ?: Single.just(0))
    }

    fun getPhotoIdsForNote(noteId: String): Single<List<String>> {
        // Only comments of the photo file type are read; without a DAO the result is built from an
        // empty list.
        return (getDao()?.observeTextsByNote(noteId, FileType.PHOTO.id) ?: Single.just(emptyList()))
    }

    fun getCommentsCursorByEntity(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    fun deleteCommentsForNote(noteId: String): Completable {
        // Without a DAO this completes at once and nothing is deleted.
        return (getDao()?.deleteByNote(noteId) ?: Completable.complete())
    }

    fun addNoteComment(noteId: String, comment: String, meetingOccurrence: Int, meetingPointNumber: String?) {
        val noteComment = KtNoteComment()
        initNewEntity(noteComment)
        populateNoteComment(noteComment, noteId, comment, meetingOccurrence, meetingPointNumber)
    }

    fun addFormComment(formId: String, comment: String, meetingOccurrence: Int, meetingPointNumber: String?, formItemId: String?) {
        val noteComment = KtNoteComment()
        initNewEntity(noteComment)
        // Set before populating, because populateNoteComment records the change as its last step
        // and a later value would miss that record.
        noteComment.setFormItemId(formItemId)
        populateNoteComment(noteComment, formId, comment, meetingOccurrence, meetingPointNumber)
    }

    private fun populateNoteComment(
        noteComment: KtNoteComment,
        noteId: String,
        comment: String,
        meetingOccurrence: Int,
        meetingPointNumber: String?
    ) {
        noteComment.setComment(comment)
        noteComment.setDate(Date())
        noteComment.setLastModificationDate(Date())
        // The sender key is the current project id, not a user id as in createNoteComment.
        noteComment.setFrom(ForeignKey(SolreFenApplication.getInstance().projectIdOrDefault))
        noteComment.setNote(ForeignKey(noteId))
        noteComment.setIsRead(true)
        noteComment.setMeetingOccurrence(meetingOccurrence)
        noteComment.setMeetingPointNumber(meetingPointNumber)
        // Must stay last so the recorded change holds every field set above.
        recordEntityChange(noteComment)
    }

    fun updateComment(commentId: String, comment: String): Single<Boolean> {
        return findByIdRx(commentId)
            .C(CommentUpdateFunction(comment, this))
            .F { false }
    }

    /**
     * Builds the first comment of a note (isFirst) but does not record or save it; the caller owns
     * persisting it.
     */
    fun createNoteComment(comment: String?, userId: String?, noteId: String?): KtNoteComment {
        val noteComment = KtNoteComment()
        initNewEntity(noteComment)
        noteComment.setIsFirst(true)
        noteComment.setDate(Date())
        noteComment.setLastModificationDate(Date())
        noteComment.setComment(comment)
        noteComment.setNote(ForeignKey(noteId))
        noteComment.setIsRead(true)
        noteComment.setFrom(ForeignKey(userId))
        return noteComment
    }

    fun deleteNoteComment(noteCommentId: String?) {
        markDeletedById(noteCommentId)
    }

    /**
     * Throws when no comment is found for the note or no DAO is available, instead of returning
     * null like getNoteComment.
     */
    fun getFirstComment(noteId: String): String {
        return getDao()?.findByNoteId(noteId)?.id
            ?: throw EntityException(
                EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                "Could not find first NoteComment entity using note Id $noteId"
            )
    }

    fun getCommentsCursorByProjectAndNote(projectId: String, noteId: String): Cursor? {
        return getDao()?.getCursorByProjectAndNote(projectId, noteId)
    }

    fun getNoteComment(noteId: String): KtNoteComment? {
        return getDao()?.findByNoteId(noteId)
    }

    fun getNoteCommentsByForm(formId: String, projectId: String): Cursor? {
        return getDao()?.getCursorByFormAndProject(formId, projectId)
    }

    fun getNoteCommentsByFormItem(formItemId: String, projectId: String): Cursor? {
        return getDao()?.getCursorByFormItemAndProject(formItemId, projectId)
    }

    override fun getDao(): NoteCommentDao? {
        return SolrefenDatabase.instance?.noteCommentDao()
    }

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
    }

    /**
     * Hard-deletes the row but never the note's first comment (isFirst = 0 only); a null id does
     * nothing.
     */
    override fun deleteById(entityId: String?) {
        entityId?.let {
            getDao()?.executeRaw(
                SimpleSQLiteQuery(
                    "Delete from NoteComment where entityId = ? and isFirst = 0",
                    arrayOf(entityId)
                )
            )
        }
    }

    override fun getLogTag(): String = "NoteCommentRepositoryKt"

    override fun getEntityClass(): Class<KtNoteComment> = KtNoteComment::class.java
}
