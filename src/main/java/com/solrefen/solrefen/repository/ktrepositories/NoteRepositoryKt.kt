/*
 * Stores, updates and queries notes in the local Room database, and reports each change through
 * the inherited recordEntityChange. Bulk sync writes each note's child rows before the notes,
 * while create, update and bulk-meeting calls are partly forwarded to a NoteRepository delegate or
 * sibling repositories. Most edits follow one order: change fields, call saveNoteBase to touch the
 * modified date, then call recordEntityChange. Marking a note read runs on the IO scheduler:
 * comments are marked read first, then a KtNoteToMarkAsRead row is inserted. Cursor methods return
 * raw DAO cursors or a CursorLoader result for list screens.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.content.Context
import android.database.Cursor
import com.solrefen.solrefen.R
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.features.note.NoteContentProvider
import com.solrefen.solrefen.features.note.addnote.DocumentVM
import com.solrefen.solrefen.features.note.addnote.DrawingData
import com.solrefen.solrefen.features.note.details.NoteDetailsPresenter
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.base.KtNoteToMarkAsRead
import com.solrefen.solrefen.room.models.customfields.KtCustomFieldItem
import com.solrefen.solrefen.room.models.notes.KtDrawing
import com.solrefen.solrefen.room.models.notes.KtLinkedFormItem
import com.solrefen.solrefen.room.models.notes.KtNote
import com.solrefen.solrefen.room.models.notes.KtNoteComment
import com.solrefen.solrefen.room.models.notes.KtNoteDocument
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge
import com.solrefen.solrefen.room.models.notes.KtProcessStatusHistory
import com.solrefen.solrefen.storages.AuthenticationInfo
import com.solrefen.solrefen.utils.AnalyticsTracker
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.DateTimeUtils
import com.solrefen.solrefen.utils.PerformanceTraces
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import com.google.firebase.perf.metrics.Trace
import customfields.CustomFieldModel
import app.room.dao.NoteDao
import app.briraria.DocumentPreloadManager
import app.formreport.EntryKind
import app.intercom.SyncCoordinator
import androidx.loader.content.CursorLoader
import mainthread.SchedulerProvider
import app.model.BaseEntity
import app.model.ForeignKey
import app.model.Note
import observers.BaseCompletableObserver
import observers.ResultObserver
import app.notes.query.NoteGroupCursors
import schedulers.IoScheduler
import app.notes.NoteCopier
import java.util.ArrayList
import java.util.Date

/**
 * Works on KtNote rows and forwards several Note-typed operations to a NoteRepository delegate;
 * the rest go straight to DAOs or other repositories.
 */
class NoteRepositoryKt : BaseRepository<KtNote>() {

    /**
     * Shared helper that receives the forwarded creation, update, modified-date and lookup calls.
     */
    private val delegate = NoteRepository(true)
    /**
     * Called on the main thread once markNoteAsReadWithListener finishes successfully.
     */
    interface MarkReadListener{
        fun onMarked()
    }

    /**
     * Notifies the optional listener on any success, whatever the emitted Boolean; errors go only
     * to the ResultObserver base.
     */
    private class MarkReadCallback(private val listener: MarkReadListener?, caller: String?) : ResultObserver<Boolean>(caller) {
        override fun onSuccess(newnote: Boolean) {
            super.onSuccess(newnote)
            listener?.onMarked()
        }
    }

    /**
     * Gets the document ids tied to a note's comments and unloads and deletes their preloaded
     * copies; an empty list skips the call.
     */
    private class LoadDocumentIdsCallback(caller: String?) : ResultObserver<List<String>>(caller) {
        override fun onSuccess(noteDocumentsIds: List<String>) {
            super.onSuccess(noteDocumentsIds)
            if (!noteDocumentsIds.isEmpty()) {
                DocumentPreloadManager.getInstance().unloadAndDelete(noteDocumentsIds, false)
            }
        }
    }

    /**
     * Starts a project sync only after the whole mark-read chain completes; an error never reaches
     * onComplete, so no sync runs then.
     */
    private class MarkReadSyncObserver : BaseCompletableObserver() {
        override fun onComplete() {
            super.onComplete()
            SyncCoordinator.getInstance().syncProject(null)
        }
    }

    /**
     * Same two steps as saveAndRefreshNote: touch the modified date, then record the change.
     */
    private fun persistNote(noteBase: KtNote?) {
        saveNoteBase(noteBase)
        recordEntityChange(noteBase)
    }

    /**
     * Marks the note read without checking the unread count, then syncs the project. The chain is
     * fire-and-forget on the IO scheduler, so the caller returns before any of it runs.
     */
    private fun markNoteAsRead(noteId: String, projectId: String?) {
        markCommentsAsReadCompletable(noteId)
            .andThen(NoteToMarkAsReadRepository().insertNoteToMarkAsReadRx(KtNoteToMarkAsRead(noteId, projectId = projectId).also {
                // The timestamp is UTC at second precision, with no fraction or zone suffix.
                it.date = DateTimeUtils.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss") }))
            .subscribeOn(IoScheduler.io())
            .subscribe(MarkReadSyncObserver())
    }

    private fun markCommentsAsReadCompletable(noteId: String): io.reactivex.rxjava3.core.Completable {
        return NoteCommentRepository().markCommentsAsRead(noteId)
    }

    /**
     * Entities that aren't KtNote are dropped. For each note, every non-null child collection is
     * inserted: each comment's drawings before the comments, then documents, people in charge,
     * status histories, custom fields and linked form items. If SolrefenDatabase.instance is null,
     * every insert is silently skipped.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val notes = entities.filterIsInstance<KtNote>()
        for (note in notes) {
            val comments = note.comments
            if (comments != null) {
                for (comment in comments) {
                    val drawings = comment.drawings
                    if (drawings != null) {
                        SolrefenDatabase.instance?.drawingDao()?.insertAll(drawings)
                    }
                }
                SolrefenDatabase.instance?.noteCommentDao()?.insertAll(comments)
            }
            val noteDocuments = note.noteDocuments
            if (noteDocuments != null) {
                SolrefenDatabase.instance?.noteDocumentDao()?.insertAll(noteDocuments)
            }
            val noteInCharge = note.noteInCharges
            if (noteInCharge != null) {
                SolrefenDatabase.instance?.noteInChargeDao()?.insertAll(noteInCharge)
            }
            val processStatusHistories = note.processStatusHistories
            if (processStatusHistories != null) {
                SolrefenDatabase.instance?.processStatusHistoryDao()?.insertAll(processStatusHistories)
            }
            val customFields = note.customFields
            if (customFields != null) {
                SolrefenDatabase.instance?.customFieldItemDao()?.insertAll(customFields)
            }
            val formItems = note.formItems
            if (formItems != null) {
                SolrefenDatabase.instance?.linkedFormItemDao()?.insertAll(formItems)
            }
        }
        // Notes go in last, after all their child rows.
        getDao()?.insertAll(notes)
    }

    /**
     * Saves only the first comment and the first status history, but every person in charge. The
     * note's documents, and then the first comment's drawings, are saved only if
     * recordEntityChange succeeds and the documents save succeeds.
     */
    fun syncNoteBase(newNoteBase: KtNote?) {
        if (newNoteBase == null) return

        val comments = newNoteBase.comments

        if (!comments.isNullOrEmpty()) {
            NoteCommentRepository().saveEntity(comments[0])
        }

        val processStatusHistories = newNoteBase.processStatusHistories

        if (!processStatusHistories.isNullOrEmpty()) {
            ProcessStatusHistoryRepository().saveEntity(processStatusHistories[0])
        }

        val listNoteInCharge = newNoteBase.noteInCharges

        if (!listNoteInCharge.isNullOrEmpty()) {
            NoteInChargeRepository().saveEntityList(listNoteInCharge)
        }

        // A false result means the note change wasn't recorded; in that case a warning is logged
        // and no documents or drawings are saved.
        if (recordEntityChange(newNoteBase)) {

            val noteDocumentsSaved = NoteDocumentRepository().saveEntities(newNoteBase.noteDocuments)
            if (noteDocumentsSaved) {
                if (!newNoteBase.comments.isNullOrEmpty()) {
                    newNoteBase.comments?.let { DrawingRepository().saveEntities(it[0].drawings) }
                }
            }

        } else {
            ApiLogger.warn(
                getLogTag(), "", EntityException(
                    EntityException.EntityErrorType.CREATION_ERROR, String.format(
                        "Could not save NoteBase %s", newNoteBase
                    )
                )
            )
        }

        // Runs whether or not the save succeeded; a null id is passed as an empty string.
        markNoteAsRead(newNoteBase.id ?: "", newNoteBase.project?.id)
    }
    fun updateNoteBase(noteBase: Note, subject: String?, categoryId: String?, dueDate: Date?) {
        delegate.updateNoteBase(noteBase, subject, categoryId, dueDate)
    }
    /**
     * Does nothing, and never calls the listener, unless both ids are non-empty. When no comments
     * are unread, it emits true straight away without writing anything. Unlike markNoteAsRead,
     * this path never triggers a project sync.
     */
    fun markNoteAsReadWithListener(noteId: String?, listener: MarkReadListener?, projectId: String?){
        if (!noteId.isNullOrEmpty() && !projectId.isNullOrEmpty()) {
            val noteCompletable = NoteCommentRepository().countUnreadComments(noteId)

            // only mark the note as read when there is something to mark
            val subscription = noteCompletable.flatMap { cnt: Int ->
                if (cnt > 0) markCommentsAsReadCompletable(noteId)
                    .andThen(NoteToMarkAsReadRepository().insertNoteToMarkAsReadRx(KtNoteToMarkAsRead(noteId, projectId = projectId).also {
                        it.date = DateTimeUtils.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss") })).andThen(io.reactivex.rxjava3.core.Single.just(true))
                else io.reactivex.rxjava3.core.Single.just(true)
            }.subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())

            // The caller tag is only a label for logging inside ResultObserver.
            subscription.subscribe(MarkReadCallback(listener, getLogTag() + " : markNoteAsReadInBackgroundWithListener()"))
        }
    }
    /**
     * Only forwards to delegate.touchModifiedDate; callers that need the change recorded call
     * recordEntityChange after it.
     */
    fun saveNoteBase(noteBase: Note?) {
        delegate.touchModifiedDate(noteBase)
    }
    /**
     * If the id isn't found, findById's null result is passed straight through.
     */
    fun saveNoteBaseById(noteBaseId: String?) {
        persistNote(findById(noteBaseId))
    }
    fun saveAndRefreshNote(noteBase: KtNote?) {
        saveNoteBase(noteBase)
        recordEntityChange(noteBase)
    }
    /**
     * A null isUrgent stays null instead of being flipped. The save still runs when the note isn't
     * found, with null.
     */
    fun toggleNoteFlag(noteId: String) {
        val note = findById(noteId)
        if (note != null) {
            note.isUrgent?.let {
                note.isUrgent = !it
            }
        }
        saveAndRefreshNote(note)
    }
    fun markNoteAsReadInBackground(noteId: String?, projectId: String?) {
        markNoteAsReadWithListener(noteId, null, projectId)
    }
    /**
     * Order matters: the status is set before the history row is created, and the change is
     * recorded last. The project id from the application is the history's third argument.
     */
    fun changeNoteStatus(note: KtNote, statusId: String) {
        note.statusId = ForeignKey(statusId)
        saveNoteBase(note)
        ProcessStatusHistoryRepository().createStatusHistory(note, statusId, SolreFenApplication.getInstance().getProjectIdOrDefault())
        recordEntityChange(note)
    }
    /**
     * Archives the note and gives it a modification date equal to the archive time. saveNoteBase
     * isn't called here. Documents are refreshed and the analytics point logged only when
     * recordEntityChange returns true.
     */
    fun publishNote(noteBase: KtNote?, launchType: Int) {
        noteBase?.isArchived = true
        noteBase?.archivedDate = Date()
        noteBase?.modificationDate = noteBase?.archivedDate
        val updated = recordEntityChange(noteBase)
        if (updated) {
            refreshNoteDocuments(noteBase?.id)
            AnalyticsTracker.logArchivePoint(launchType)
        }
    }
    fun publishNoteById(noteId: String?, launchType: Int) {
        publishNote(findById(noteId), launchType)
    }

    /**
     * Looks up the photo ids of the note's comments on the IO scheduler and hands them to
     * LoadDocumentIdsCallback on the main thread; a null or empty id does nothing.
     */
    private fun refreshNoteDocuments(noteId: String?) {
        if (noteId.isNullOrEmpty()) return
        val attachmentIds = NoteCommentRepository().getPhotoIdsForNote(noteId)
        attachmentIds.subscribeOn(IoScheduler.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(LoadDocumentIdsCallback(getLogTag()))
    }
    /**
     * Copies each note into the meeting with NoteCopier. Each result holds the new copy's id, the
     * status text of the source note, the meeting title and false. Any exception, such as a
     * missing meeting or a null copy, returns an empty list instead of the partial results.
     */
    fun buildNoteResults(noteIds: List<String>, meetingId: String): List<NoteDetailsPresenter.NoteResult> {
        val noteResults: MutableList<NoteDetailsPresenter.NoteResult> = ArrayList<NoteDetailsPresenter.NoteResult>()
        try {
            val meeting = MeetingRepository().findById(meetingId)
                ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)

            for (noteId: String in noteIds) {
                val newNote = NoteCopier(noteId, meetingId).copy()
                noteResults.add(
                    NoteDetailsPresenter.NoteResult(
                        newNote!!.id,
                        getNoteStatus(noteId),
                        meeting.title,
                        false
                    )
                )
            }
        } catch (exception: Exception) {
            return emptyList()
        }
        return noteResults
    }
    /**
     * Moves existing notes to the meeting, touching and recording each one, and marks the results
     * true. If an id is missing, the thrown exception returns an empty list, but notes handled
     * earlier in the loop keep their new meeting.
     */
    fun updateMeetingForNotes(noteIds: List<String>, meetingId: String): List<NoteDetailsPresenter.NoteResult> {
        val results = mutableListOf<NoteDetailsPresenter.NoteResult>()
        try {
            val meetingRepository = MeetingRepository()
            val meeting = meetingRepository.findById(meetingId)
                ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)

            for (noteId in noteIds) {
                val note = findById(noteId)
                    ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)
                note.meeting = ForeignKey(meetingId)
                saveNoteBase(note)
                recordEntityChange(note)
                results.add(
                    NoteDetailsPresenter.NoteResult(
                        note.id,
                        getNoteStatus(note.id ?: ""),
                        meeting.title,
                        true
                    )
                )
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return results
    }


    override fun getEntityClass(): Class<KtNote> = KtNote::class.java

    override fun getDao(): NoteDao? = SolrefenDatabase.instance?.noteDao()


    /**
     * Returns the DAO's getTitleById value; "*" when the DAO or the value is null.
     */
    fun getNoteStatus(noteId: String): String {
        val dao = getDao()
        return dao?.getTitleById(noteId) ?: "*"
    }

    override fun getLogTag(): String = "NoteRepositoryKt"
    fun getNoteInCharges(noteId: String): List<KtNoteInCharge>? {
        return delegate.getNoteInCharges(noteId)
    }
    fun getFirstNoteComment(noteId: String): KtNoteComment? {
        return delegate.getFirstNoteComment(noteId)
    }
    /**
     * The last argument is passed to the delegate as the first comment's text; createNote passes
     * its description here.
     */
    fun createNoteBase(
        noteBase: Note, projectId: String, meetingId: String,
        userId: String, subject: String?, categoryId: String?, languageId: String?,
        dueDate: Date?, isUrgent: Boolean, userInChargeIdList: List<ChoiceModel>?,
        documentIdDrawingDataHashMap: Map<DocumentVM, DrawingData>, firstNoteCommentText: String?,
    ): Note {
        return delegate.createNote(
            noteBase, projectId, meetingId,
            userId, subject, categoryId, languageId, dueDate,
            isUrgent, userInChargeIdList, documentIdDrawingDataHashMap, firstNoteCommentText
        )
    }

    /**
     * Builds a new KtNote in memory through createNoteBase, then sets its type, linked form item,
     * cell, location, status, status history and custom fields. This method itself calls neither
     * recordEntityChange nor a DAO insert. If anything throws, the trace is never stopped.
     */
    fun createNote(
        projectId: String, meetingId: String, userId: String, subject: String?,
        description: String?, statusId: String?, roomId: String?,
        location: Int, categoryId: String?, languageId: String?,
        formItemId: String?, parentNoteId: String?, dueDate: Date?, isUrgent: Boolean,
        documentIdDrawingDataHashMap: Map<DocumentVM, DrawingData>,
        userInChargeIdList: List<ChoiceModel>?, customFieldModels: List<CustomFieldModel>?,
    ): KtNote {
        val trace: Trace = PerformanceTraces.startTrace(CREATE_NOTE_QUERY)
        val note = KtNote()
        createNoteBase(
            note,
            projectId,
            meetingId,
            userId,
            subject,
            categoryId,
            languageId,
            dueDate,
            isUrgent,
            userInChargeIdList,
            documentIdDrawingDataHashMap,
            description
        )
        note.noteType = EntryKind.Note.name
        // A linked form item is added only when both ids are given and the note has no form items
        // yet.
        if (formItemId != null && parentNoteId != null && note.formItems == null) {
            val items: MutableList<KtLinkedFormItem?> = ArrayList<KtLinkedFormItem?>()
            items.add(
                LinkedFormItemRepository().createLinkedFormItem(
                    note.id,
                    parentNoteId,
                    formItemId
                )
            )
            // If createLinkedFormItem returns null, formItems becomes an empty list.
            note.formItems = items.filterNotNull()
        }
        // Only null clears the cell here; an empty roomId still becomes a ForeignKey, unlike in
        // updateNote.
        note.cellId = if (roomId == null) null else ForeignKey(roomId)
        note.problemLocation = location
        note.statusId = ForeignKey(statusId)
        val history = ProcessStatusHistoryRepository().createStatusHistory(
            note,
            statusId,
            userId
        )
        // Both a null list and an empty one are replaced by a new mutable list before the history
        // is appended.
        if (note.processStatusHistories == null || (note.processStatusHistories?.isEmpty() == true)) {
            note.processStatusHistories = mutableListOf<KtProcessStatusHistory?>()
        }
        note.processStatusHistories?.add(history)

        // Any custom fields already on the note are replaced, one item per model; a null note id
        // is passed as an empty string.
        if (!customFieldModels.isNullOrEmpty()) {
            note.customFields = mutableListOf<KtCustomFieldItem?>()
            for (model in customFieldModels) {
                note.customFields?.add(
                    CustomFieldItemRepository().createItem(
                        note.id ?: "",
                        model.customFieldId,
                        model.getValue()
                    )
                )
            }
        }
        PerformanceTraces.stopTraceSuccess(trace)

        return note
    }

    fun resetNote(noteId: String?) {
        resetNoteState(findById(noteId))
    }
    fun resetNoteAndRefreshDocuments(note: KtNote?) {
        if (note != null) {
            resetNoteState(note)
            refreshNoteDocuments(note.id)
        }
    }
    /**
     * Reverses publishNote: clears the archived flag and date and stamps now as the modification
     * date, then touches and records the note.
     */
    private fun resetNoteState(note: KtNote?) {
        note?.isArchived = false
        note?.archivedDate = null
        note?.modificationDate = Date()
        saveNoteBase(note)
        recordEntityChange(note)
    }
    /**
     * A missing note returns silently. A status history row is written only when the status id
     * differs from the current one, and before the new status is set. A null or empty roomId
     * clears the cell.
     */
    fun updateNote(entityId: String?, subject: String?, categoryId: String?,
                   location: Int, roomId: String?, statusId: String?, dueDate: Date?) {
        val note = findById(entityId) ?: return
        note.problemLocation = location
        if (statusId != note.statusId?.id) {
            ProcessStatusHistoryRepository().createStatusHistory(
                note,
                statusId,
                SolreFenApplication.getInstance().getProjectIdOrDefault()
            )
            note.statusId = ForeignKey(statusId)
        }
        note.cellId = if (roomId.isNullOrEmpty()) null else ForeignKey(roomId)
        updateNoteBase(note, subject, categoryId, dueDate)
        recordEntityChange(note)
    }
    /**
     * Null or empty ids and unknown notes all give false.
     */
    fun isNoteInMeeting(noteBaseId: String?, meetingId: String?): Boolean {
        if (noteBaseId.isNullOrEmpty() || meetingId.isNullOrEmpty()) return false
        val note = findById(noteBaseId) ?: return false
        return meetingId == note.meeting?.id
    }
    /**
     * Marks the note deleted through the base class, then releases its preloaded documents.
     */
    fun deleteNote(noteId: String?) {
        markDeletedById(noteId)
        refreshNoteDocuments(noteId)
    }
    fun countNoteLinks(noteId: String): Int {
        return NoteDocumentRepository().countDocumentsForNote(noteId)
    }

    fun getStatusHistory(noteId: String): List<KtProcessStatusHistory>? {
        return ProcessStatusHistoryRepository().getStatusHistory(noteId)
    }

    /**
     * A null or empty list returns an empty list without querying.
     */
    fun filterNoteIds(formItems: List<String>?): List<String> {
        if (formItems.isNullOrEmpty()) return emptyList()
        return getDao()?.findIdsByFormItems(formItems) ?: emptyList()
    }

    fun getNoteIdsForMeeting(meetingId: String): List<String> {
        return getDao()?.findIdsByMeeting(meetingId) ?: emptyList()
    }

    fun countNotesInMeeting(meetingId: String): Int {
        return getDao()?.countByMeeting(meetingId) ?: 0
    }

    fun getNoteDrawings(noteId: String): List<KtDrawing>? {
        return DrawingRepository().getDrawingsForNote(noteId)
    }

    fun isNoteBaseCompleted(noteBaseId: String): Boolean {
        return delegate.isNoteBaseCompleted(noteBaseId)
    }

    /**
     * An empty or missing subject falls back to the placeholder text.
     */
    fun getNoteSubject(noteId: String): String {
        val subject = getDao()?.getTextById(noteId)
        // an empty or missing subject falls back to the placeholder text
        return if (subject.isNullOrEmpty()) SolreFenApplication.getInstance().getString(R.string.note_no_subject) else subject
    }

    fun getNoteDocuments(noteId: String): List<KtNoteDocument>? {
        return NoteDocumentRepository().getNoteDocuments(noteId)
    }
    /**
     * Counts rows matching the id that aren't deleted, under the same visibility clause the note
     * lists use. The note id is the first argument, matching the first placeholder, followed by
     * the clause's own arguments. It throws if there is no session user id. The cursor is closed
     * by use, and the callback passed in does nothing.
     */
    fun hasNote(projectId: String, noteId: String): Boolean {
        val info = SolreFenApplication.getInstance().getSessionInfo()
        val localUserId = info?.userId!!
        val filter = NoteGroupCursors().buildNoteVisibilityClause(localUserId, projectId)
        val args: MutableList<String?> = ArrayList<String?>()
        args.add(noteId)
        val filterClause = filter.first.toString()
        args.addAll(filter.second)
        val sql = NoteListRepository().buildSelectionQuery(
            " WHERE Note.entityId = ? AND Note.isDeleted = 0" + filterClause,
            args.filterNotNull().toTypedArray(),
            projectId
        ) { _, _ -> }
        val cnt = getDao()?.rawQuery(sql)?.use { it.count } ?: 0
        return cnt > 0
    }

    /**
     * Null or empty search text returns every note for the user and project; otherwise it
     * searches. Returns null when the DAO is missing.
     */
    fun searchNotes(userId: String, projectId: String, searchText: String?): Cursor? {
        var cursor: Cursor? = null
        if (searchText == null || searchText.isEmpty()) {
            getDao()?.getCursorByUserProject(userId, projectId)
                ?.let { cursor = it }
        } else {
            getDao()?.searchCursorByUserProject(
                userId, projectId, searchText
            )?.let {
                cursor = it
            }
        }
        return cursor
    }

    /**
     * Joins notes to their linked form items, keeping only non-deleted rows of both for the given
     * form item. The visibility clause for the session user is then added, so its arguments follow
     * formItemId in order. It throws NullPointerException when no user is signed in.
     * loadInBackground runs the query on the calling thread.
     */
    fun getLinkedFormItemCursor(
        context: Context, formItemId: String,
        projectId: String,  meetingId: String
    ): Cursor? {
        val args: MutableList<String?> = ArrayList<String?>()
        val where = StringBuilder()
            .append(" left join LinkedFormItem ON LinkedFormItem.noteBaseId = Note.entityId")
            .append(" WHERE Note.isDeleted = 0")
            .append(" AND LinkedFormItem.isDeleted = 0")
            .append(" AND LinkedFormItem.formItemId = ?")

        args.add(formItemId)

        val currentUser: AuthenticationInfo? = SolreFenApplication.getInstance().getSessionInfo()
        val userId = currentUser?.userId
        if (userId == null) {
            throw NullPointerException("No user information available")
        }
        val pair = NoteGroupCursors().buildNoteVisibilityClause(userId, projectId)
        where.append(pair.first.toString())
        args.addAll(pair.second)
        args.add("projectId")
        args.add(projectId)

        // the projection slots carry the project and meeting ids for the provider
        return CursorLoader(
            context,
            NoteContentProvider.MODIFICATION_DATE_URI,
            arrayOf(projectId, meetingId, null, null),
            where.toString(),
            args.toTypedArray(),
            null
        ).loadInBackground()
    }
    fun getNoteCursor(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }
    fun getNoteDetailsCursor(noteId: String): Cursor? {
        return getDao()?.getCursorByNote(noteId)
    }
    fun getFormNoteCursor(formId: String): Cursor? {
        return getDao()?.getCursorByForm(formId)
    }

    companion object {
        /**
         * The name under which createNote's performance trace is recorded.
         */
        private const val CREATE_NOTE_QUERY = "query_create_note"
    }
}
