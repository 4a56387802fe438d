/*
 * Reads and writes note comments through the Room DAO held by SolrefenDatabase, returning Rx
 * types, cursors or entities. Every call first looks up the DAO through getDao. When the database
 * instance is absent, the reads fall back to zero, an empty list, a completed Completable or null.
 * New comments are built with initNewEntity, filled in, and persisted via recordEntityChange.
 * createNoteComment alone hands back an unsaved entity. Updates go through a small Rx mapping
 * function that rewrites the text and saves in the same step.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.notes.KtNoteComment
import app.room.dao.NoteCommentDao
import io.reactivex.rxjava3.functions.Function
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
    ) : Function<KtNoteComment, Boolean> {
        /**
         * Overwrites the text, stamps the modification time and returns whatever
         * recordEntityChange reports, so the Single in updateComment emits that save result rather
         * than a fixed true.
         */
        override fun apply(noteComment: KtNoteComment): Boolean {
            noteComment.comment = comment
            noteComment.lastModificationDate = Date()
            return repository.recordEntityChange(noteComment)
        }
    }

    /**
     * Emits 0 when no DAO is available instead of failing.
     */
    fun countUnreadComments(noteId: String): Single<Int> {
        return (getDao()?.observeCountByNote(noteId) ?: Single.just(0))
    }

    fun getPhotoIdsForNote(noteId: String): Single<List<String>> {
        // Only texts matching FileType.PHOTO.id are selected; with no DAO this emits an empty
        // list.
        return (getDao()?.observeTextsByNote(noteId, FileType.PHOTO.id) ?: Single.just(emptyList()))
    }

    /**
     * Null when there is no DAO; otherwise the caller owns the cursor and must close it, as with
     * the other cursor methods here.
     */
    fun getCommentsCursorByEntity(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    /** Marks every comment of the note read. */
    fun markCommentsAsRead(noteId: String): Completable {
        // Without a DAO this completes at once and nothing is marked.
        return (getDao()?.markReadByNote(noteId) ?: Completable.complete())
    }

    fun addNoteComment(noteId: String, comment: String, meetingOccurrence: Int, meetingPointNumber: String?) {
        val noteComment = KtNoteComment()
        initNewEntity(noteComment)
        populateNoteComment(noteComment, noteId, comment, meetingOccurrence, meetingPointNumber)
    }

    /**
     * Same as addNoteComment except that formItemId is set first; populateNoteComment stores the
     * form id in the noteId foreign key.
     */
    fun addFormComment(formId: String, comment: String, meetingOccurrence: Int, meetingPointNumber: String?, formItemId: String?) {
        val noteComment = KtNoteComment()
        initNewEntity(noteComment)
        noteComment.formItemId = formItemId
        populateNoteComment(noteComment, formId, comment, meetingOccurrence, meetingPointNumber)
    }

    /**
     * Shared by both add methods: the comment is stamped read and attributed to the current
     * project id or its default. It is saved only after every field is set, so recordEntityChange
     * sees the complete entity.
     */
    private fun populateNoteComment(
        noteComment: KtNoteComment,
        noteId: String,
        comment: String,
        meetingOccurrence: Int,
        meetingPointNumber: String?
    ) {
        noteComment.comment = comment
        noteComment.date = Date()
        noteComment.lastModificationDate = Date()
        noteComment.fromId = ForeignKey(SolreFenApplication.getInstance().projectIdOrDefault)
        noteComment.noteId = ForeignKey(noteId)
        noteComment.isRead = true
        noteComment.meetingOccurrence = meetingOccurrence
        noteComment.meetingPointNumber = meetingPointNumber
        recordEntityChange(noteComment)
    }

    /**
     * A missing id, or any error from the lookup or the save, turns into false rather than an
     * error signal.
     */
    fun updateComment(commentId: String, comment: String): Single<Boolean> {
        return findByIdRx(commentId)
            .map(CommentUpdateFunction(comment, this))
            .onErrorReturn { false }
    }

    /**
     * Builds the opening comment of a thread (isFirst = true) but does not save it, so the caller
     * must persist it. Null arguments are wrapped in ForeignKey as they are.
     */
    fun createNoteComment(comment: String?, userId: String?, noteId: String?): KtNoteComment {
        val noteComment = KtNoteComment()
        initNewEntity(noteComment)
        noteComment.isFirst = true
        noteComment.date = Date()
        noteComment.lastModificationDate = Date()
        noteComment.comment = comment
        noteComment.noteId = ForeignKey(noteId)
        noteComment.isRead = true
        noteComment.fromId = ForeignKey(userId)
        return noteComment
    }

    /**
     * Goes through the base class's markDeletedById, not the deleteById override below.
     */
    fun deleteNoteComment(noteCommentId: String?) {
        markDeletedById(noteCommentId)
    }

    /**
     * Throws EntityException with ENTITY_NOT_FOUND both when the DAO is missing and when no row
     * matches the note.
     */
    fun getFirstCommentId(noteId: String): String {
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
     * A null id does nothing. The statement only matches rows with isFirst = 0, so a comment
     * created by createNoteComment is left untouched.
     */
    override fun deleteById(entityId: String?) {
        entityId?.let {
            getDao()?.exists(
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
