/*
 * Reads and writes meeting records in the local Room database and starts the side work tied to
 * them. List queries are built as raw SQL with positional arguments by three private builders. One
 * builder covers user-concerned private system meetings, one covers public system meetings and one
 * covers non-system custom meetings. Each query runs either blocking or as an RxJava Single.
 * Archive, unarchive and next-occurrence load the entity with findByIdRx, change it, pass it to
 * recordEntityChange and turn any error into false. Document preload and unload run on the IO
 * scheduler: they update the meeting preload row, broadcast the change, then hand the resulting
 * document ids to DocumentPreloadManager through small observers.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.features.meeting.addmeeting.MeetingDocumentHolder
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantItemViewModel
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.contacts.KtContactDetails
import com.solrefen.solrefen.room.models.documents.KtDocumentPreload
import com.solrefen.solrefen.room.models.meetings.KtMeeting
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern
import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument
import com.solrefen.solrefen.room.models.meetings.KtMeetingPreload
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.PerformanceTraces
import com.google.firebase.perf.metrics.Trace
import app.access.ModuleFeature
import app.briraria.DocumentPreloadManager
import app.model.BaseEntity
import app.model.ForeignKey
import app.notes.MeetingConcernsUpdater
import app.room.dao.MeetingDao
import app.room.model.MeetingWithPreloadStatus
import schedulers.IoScheduler
import observers.ResultObserver
import mainthread.SchedulerProvider
import app.ui.attrs.PermissionManager
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import java.util.Date
import com.solrefen.solrefen.utils.BroadcastUtils

/**
 * Extends BaseRepository typed on KtMeeting, whose helpers findById, findByIdRx,
 * recordEntityChange, initNewEntity and getEntityIdsByProject are used throughout this class.
 */
open class MeetingRepository : BaseRepository<KtMeeting>() {
    override fun getEntityClass(): Class<KtMeeting> = KtMeeting::class.java

    /**
     * Null when no database instance exists; every DAO call in this class goes through a safe
     * call, so a missing database yields an empty list, an empty Single, a null cursor, an error
     * Single or a no-op instead of a crash.
     */
    override fun getDao(): MeetingDao? {
        return SolrefenDatabase.instance?.meetingDao()
    }

    override fun getLogTag(): String {
        return "MeetingRepositoryKt"
    }

    /**
     * A meeting id with no row throws EntityException through getMeetingOrThrow instead of
     * returning false.
     */
    fun isMeetingFlagged(meetingId: String): Boolean {
        return getMeetingOrThrow(meetingId).isSystemValue
    }

    @Throws(EntityException::class)
    fun getMeetingOrThrow(meetingId: String): KtMeeting {
        // Turns a missing row into an EntityException of type ENTITY_NOT_FOUND, so callers handle
        // one typed error instead of checking for null.
        return findById(meetingId) ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)
    }

    fun getVisibleMeetings(projectId: String?, userId: String?, filterAllOrArchived: Int, searchText: String?): List<KtMeeting> {
        // Returns an empty list without querying when access to MEETING_VISIBILITY is denied for
        // the project or the user id is null or empty; the user id is required because the query
        // binds it in the join.
        if (!PermissionManager.getInstance().hasAccess(ModuleFeature.MEETING_VISIBILITY, projectId) || userId == null || userId.isEmpty()) {
            return emptyList()
        }
        val rawQuery = buildSystemMeetingsQuery(projectId, userId, filterAllOrArchived, searchText)
        return getDao()?.findMeetingsByQuery(rawQuery) ?: emptyList()
    }

    /**
     * Same guard and same query as getVisibleMeetings, but the rows are delivered through the
     * DAO's Single instead of being returned directly.
     */
    fun observeVisibleMeetings(projectId: String?, userId: String?, filterAllOrArchived: Int, searchText: String?): Single<List<KtMeeting>> {
        if (!PermissionManager.getInstance().hasAccess(ModuleFeature.MEETING_VISIBILITY, projectId) || userId == null || userId.isEmpty()) {
            return Single.just(emptyList())
        }
        val rawQuery = buildSystemMeetingsQuery(projectId, userId, filterAllOrArchived, searchText)
        return getDao()?.observeMeetingsByQuery(rawQuery) ?: Single.just(emptyList())
    }

    fun observeCustomMeetingList(projectId: String, userId: String, filterAllOrArchived: Int, searchText: String?): Single<List<KtMeeting>> {
        PerformanceTraces.startTrace("query_custom_lists_of_project_and_user")
        val rawQuery = buildCustomMeetingsQuery(projectId, userId, filterAllOrArchived, searchText)
        // Each joined row becomes its meeting with isPreload set, via MeetingPreloadListMapper; a
        // missing DAO gives a Single of an empty list.
        return getDao()?.observeQuery(rawQuery)?.flatMap(MeetingPreloadListMapper()) ?: Single.just(emptyList())
    }

    /**
     * Sets the computed preload flag on each meeting object in place and returns the meetings in
     * query order.
     */
    private class MeetingPreloadListMapper : Function<List<MeetingWithPreloadStatus>, SingleSource<out List<KtMeeting>>> {
        override fun apply(meetingIsPreloadList: List<MeetingWithPreloadStatus>): SingleSource<out List<KtMeeting>> {
            val meetings: MutableList<KtMeeting> = ArrayList()
            val countMeeting = meetingIsPreloadList.size
            for (i in 0 until countMeeting) {
                // A flag of 1 gives isPreload true; a flag of 0, or null read as -1, gives false.
                meetingIsPreloadList[i].meeting.isPreload = (meetingIsPreloadList[i].isMeetingPreloaded ?: -1) == 1
                meetings.add(meetingIsPreloadList[i].meeting)
            }
            return Single.just(meetings)
        }
    }

    /**
     * Blocking counterpart of observeCustomMeetingList; the trace is stopped as success after the
     * rows are mapped, and an empty result also counts as success.
     */
    fun getCustomMeetingList(projectId: String, userId: String, filterAllOrArchived: Int, searchText: String?): List<KtMeeting> {
        val trace: Trace = PerformanceTraces.startTrace("query_custom_lists_of_project_and_user")
        val rawQuery: SimpleSQLiteQuery = buildCustomMeetingsQuery(projectId, userId, filterAllOrArchived, searchText)
        val customMeetings: List<MeetingWithPreloadStatus> = getDao()?.queryList(rawQuery) ?: emptyList()
        val meetings: MutableList<KtMeeting> = ArrayList()
        val countMeeting: Int = customMeetings.size
        for (i in 0 until countMeeting) {
            customMeetings[i].meeting.isPreload = (customMeetings[i].isMeetingPreloaded ?: -1) == 1
            meetings.add(customMeetings[i].meeting)
        }
        PerformanceTraces.stopTraceSuccess(trace)
        return meetings
    }

    /**
     * Binds filterAllOrArchived as an exact isArchived match, so with booleans stored as integers
     * 0 keeps unarchived meetings and 1 keeps archived ones. The argument is appended at call
     * time, so this must be called where its placeholder falls in the SQL.
     */
    private fun addArchivedFilter(arguments: MutableList<Any>, filterAllOrArchived: Int): String {
        arguments.add(filterAllOrArchived)
        return " and Meeting.isArchived = ?"
    }

    /**
     * A null project id is logged as an error, with a NullPointerException for context, and yields
     * an empty list instead of a query.
     */
    fun getPublicMeetings(projectId: String?, filterAllOrArchived: Int, searchText: String?): List<KtMeeting> {
        if (projectId == null) {
            ApiLogger.error(getLogTag(), "", NullPointerException("Trying to get the public list of a project with a null id"))
            return emptyList()
        }
        val rawQuery: SimpleSQLiteQuery = buildPublicMeetingsQuery(projectId, filterAllOrArchived, searchText)
        return getDao()?.findMeetingsByQuery(rawQuery) ?: emptyList()
    }

    /**
     * Reactive variant of getPublicMeetings with the same null guard and the same query.
     */
    fun observePublicMeetings(projectId: String?, filterAllOrArchived: Int, searchText: String?): Single<List<KtMeeting>> {
        if (projectId == null) {
            ApiLogger.error(getLogTag(), "", NullPointerException("Trying to get the public list of a project with a null id"))
            return Single.just(emptyList())
        }
        val rawQuery = buildPublicMeetingsQuery(projectId, filterAllOrArchived, searchText)
        return getDao()?.observeMeetingsByQuery(rawQuery) ?: Single.just(emptyList())
    }

    /**
     * Selects non-system meetings of the project that are public or have an active concern for the
     * user, plus a 0 or 1 preload flag from a left join on MeetingPreload. Arguments are added in
     * placeholder order: for user u1, project p1, filter 0 and search abc they are u1, p1, 0,
     * %abc%.
     */
    fun buildCustomMeetingsQuery(projectId: String, userId: String, filterAllOrArchived: Int, searchText: String?): SimpleSQLiteQuery {
        val arguments: MutableList<Any> = ArrayList()
        val queryBuilder: StringBuilder = StringBuilder()
        queryBuilder.append("Select Meeting.*")
        queryBuilder.append(", CASE WHEN (MeetingPreload.meetingId IS NULL)")
        queryBuilder.append(" THEN 0 ELSE 1 END as isMeetingPreloaded")
        queryBuilder.append(" from Meeting")
        // The left join keeps meetings that have no concern for this user; the WHERE clause then
        // drops them unless they are public.
        queryBuilder.append(" left join MeetingConcern")
        queryBuilder.append(" on MeetingConcern.meetingId = Meeting.entityId")
        queryBuilder.append(" AND MeetingConcern.isDeleted = 0")
        queryBuilder.append(" AND MeetingConcern.isDisabled = 0")
        // This placeholder sits in the join condition, before the WHERE clause, so the user id
        // must be the first argument added.
        queryBuilder.append(" AND MeetingConcern.userId = ?")
        arguments.add(userId)
        queryBuilder.append(" left join MeetingPreload")
        queryBuilder.append(" on MeetingPreload.meetingId = Meeting.entityId")
        queryBuilder.append(" where Meeting.projectId = ?")
        arguments.add(projectId)
        queryBuilder.append(" and Meeting.isDeleted = 0")
        queryBuilder.append(" and Meeting.isSystem = 0")
        queryBuilder.append(" and (Meeting.isPublic = 1")
        // MeetingConcern.entityId is non-null only when the join found an active concern of this
        // user.
        queryBuilder.append(" OR MeetingConcern.entityId IS NOT NULL)")
        queryBuilder.append(addArchivedFilter(arguments, filterAllOrArchived))

        // search
        if (searchText != null && !searchText.isEmpty()) {
            // A null or empty search adds no clause; otherwise the text is wrapped in % so it
            // matches anywhere in the title, and any % or _ it contains act as LIKE wildcards.
            arguments.add("%$searchText%")
            queryBuilder.append(" and Meeting.title LIKE ?")
        }

        // SQLite's NOCASE collation folds only ASCII letters, so titles sort case-insensitively
        // for plain Latin text.
        queryBuilder.append(" order by Meeting.title COLLATE NOCASE")
        return SimpleSQLiteQuery(queryBuilder.toString(), arguments.toTypedArray())
    }

    /**
     * Selects private system meetings of the project for which the user holds an active concern;
     * the inner join drops meetings without one. A null project id falls back to the application's
     * current project id.
     */
    private fun buildSystemMeetingsQuery(projectId: String?, userId: String, filterAllOrArchived: Int, searchText: String?): SimpleSQLiteQuery {
        val arguments: MutableList<Any> = ArrayList()
        val queryBuilder: StringBuilder = StringBuilder()
        val currentProjectId = projectId ?: SolreFenApplication.getCurrentProjectId()
        queryBuilder.append("Select Meeting.*")
        queryBuilder.append(" from Meeting")
        queryBuilder.append(" join MeetingConcern")
        queryBuilder.append(" on MeetingConcern.meetingId = Meeting.entityId")
        queryBuilder.append(" AND MeetingConcern.isDeleted = 0")
        queryBuilder.append(" AND MeetingConcern.isDisabled = 0")
        queryBuilder.append(" AND MeetingConcern.userId = ?")
        arguments.add(userId)
        queryBuilder.append(" where Meeting.projectId = ?")
        arguments.add(currentProjectId)
        queryBuilder.append(" and Meeting.isSystem = 1")
        queryBuilder.append(" and Meeting.isPublic = 0")
        queryBuilder.append(" and Meeting.isDeleted = 0")
        queryBuilder.append(addArchivedFilter(arguments, filterAllOrArchived))

        // search
        if (searchText != null && !searchText.isEmpty()) {
            arguments.add("%$searchText%")
            queryBuilder.append(" and Meeting.title LIKE ?")
        }

        queryBuilder.append(" ORDER BY Meeting.title COLLATE NOCASE")
        return SimpleSQLiteQuery(queryBuilder.toString(), arguments.toTypedArray())
    }

    /**
     * Selects public system meetings of the project with no user filter; the argument order is
     * project id, archive flag, then the optional search pattern.
     */
    private fun buildPublicMeetingsQuery(projectId: String, filterAllOrArchived: Int, searchText: String?): SimpleSQLiteQuery {
        val arguments: MutableList<Any> = ArrayList()
        val queryBuilder: StringBuilder = StringBuilder()
        queryBuilder.append("Select * from Meeting")
        queryBuilder.append(" where projectId = ?")
        arguments.add(projectId)
        queryBuilder.append(" and isSystem = 1")
        queryBuilder.append(" and isPublic = 1")
        queryBuilder.append(" and isDeleted = 0")
        queryBuilder.append(addArchivedFilter(arguments, filterAllOrArchived))

        // search
        if (searchText != null && !searchText.isEmpty()) {
            arguments.add("%$searchText%")
            queryBuilder.append(" and title LIKE ?")
        }
        queryBuilder.append(" ORDER BY title COLLATE NOCASE")
        return SimpleSQLiteQuery(queryBuilder.toString(), arguments.toTypedArray())
    }

    /**
     * Emits the meeting with isPreload taken from the DAO row and stops the trace as success or
     * failure when the Single ends; a missing DAO gives an ENTITY_NOT_FOUND error Single.
     */
    open fun getMeetingWithPreloadStatus(meetingId: String): Single<KtMeeting> {
        val trace: Trace = PerformanceTraces.startTrace("query_meeting_with_preload_status_by_id")
        return getDao()?.observeById(meetingId)
                ?.flatMap(MeetingPreloadMapper())
                ?.doOnSuccess(TraceStopOnLoad(trace))
                ?.doOnError(TraceStopOnError(trace)) ?: Single.error(EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND))
    }

    /**
     * Sets isPreload on the same meeting object it returns; a null flag reads as not preloaded.
     */
    private class MeetingPreloadMapper : Function<MeetingWithPreloadStatus, SingleSource<out KtMeeting>> {
        override fun apply(meetingAndIsPreload: MeetingWithPreloadStatus): SingleSource<out KtMeeting> {
            return Single.just(meetingAndIsPreload.meeting.apply {
                isPreload = (meetingAndIsPreload.isMeetingPreloaded ?: -1) == 1
            })
        }
    }

    /**
     * Stops the trace as success when the meeting is emitted; the meeting itself is not used.
     */
    private class TraceStopOnLoad internal constructor(private val trace: Trace) : Consumer<KtMeeting> {
        override fun accept(meeting: KtMeeting) {
            PerformanceTraces.stopTraceSuccess(trace)
        }
    }

    /**
     * Stops the trace as failed when the Single errors; the throwable is not logged here.
     */
    private class TraceStopOnError internal constructor(private val trace: Trace) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            PerformanceTraces.stopTraceFailed(trace)
        }
    }

    /**
     * Zips the public, visible and custom lists into one list in that order. The three queries are
     * disjoint on isSystem and isPublic, so no meeting comes from two of them. The zip emits only
     * after all three succeed, and any error reaches the observer instead of a list. Work runs on
     * the IO scheduler and results arrive on the main thread.
     */
    fun observeMeetingsOfProject(projectId: String, filterAllOrArchived: Int, search: String?, observer: ResultObserver<List<KtMeeting>>) {
        val publicMeetings = observePublicMeetings(projectId, filterAllOrArchived, search)
        val visibleMeetings = observeVisibleMeetings(projectId, SolreFenApplication.getInstance().projectIdOrDefault, filterAllOrArchived, search)
        val customMeetingList = observeCustomMeetingList(projectId, SolreFenApplication.getInstance().projectIdOrDefault, filterAllOrArchived, search)

        Single.zip(publicMeetings, visibleMeetings, customMeetingList,
                object : Function3<List<KtMeeting>, List<KtMeeting>, List<KtMeeting>, List<KtMeeting>> {
                    override fun apply(list1: List<KtMeeting>, list2: List<KtMeeting>, list3: List<KtMeeting>): List<KtMeeting> {
                        val combinedList: MutableList<KtMeeting> = mutableListOf()
                        combinedList.addAll(list1)
                        combinedList.addAll(list2)
                        combinedList.addAll(list3)
                        return combinedList
                    }
                }).subscribeOn(IoScheduler.io()).observeOn(SchedulerProvider.mainThread()).subscribe(observer)
    }

    /**
     * Returns an empty string both for a missing meeting and for null remarks, so callers cannot
     * tell the two apart.
     */
    fun getMeetingRemarks(meetingId: String): String {
        val meeting = findById(meetingId)
        return meeting?.remarks ?: ""
    }

    /**
     * Clears the archive flag and emits recordEntityChange's result; any error from the lookup or
     * the recording becomes false instead of an error.
     */
    fun unarchiveMeeting(meetingId: String): Single<Boolean> {
        return findByIdRx(meetingId)
                .flatMap { value: KtMeeting ->
                    value.isArchived = false
                    Single.just(recordEntityChange(value))
                }
                .onErrorReturn {
                    false
                }
    }

    /**
     * Synchronously saves a Meeting directly in the database
     */
    fun saveMeeting(meeting: KtMeeting, participants: List<ParticipantItemViewModel>,
                    addedDocuments: ArrayList<MeetingDocumentHolder>?,
                    deletedDocuments: ArrayList<String>?) {
        // Concerns are built from the participant list and saved first. The meeting is recorded
        // next, then added documents, then deletions, all on the calling thread.
        val concerns: List<KtMeetingConcern> = MeetingConcernsUpdater(meeting, participants, this).build()
        MeetingConcernRepository().saveEntityList(concerns)

        recordChangeWithoutDependant(meeting)
        addMeetingDocuments(meeting, addedDocuments)
        deleteDocuments(deletedDocuments)
    }

    /**
     * Null means no deletions; the ids are passed as given to MeetingDocumentRepository.
     */
    private fun deleteDocuments(deletedDocuments: ArrayList<String>?) {
        if (deletedDocuments != null) {
            MeetingDocumentRepository().deleteMeetingDocuments(deletedDocuments)
        }
    }

    /**
     * A null or empty list returns before any document repository is created.
     */
    private fun addMeetingDocuments(meeting: KtMeeting, addedDocuments: ArrayList<MeetingDocumentHolder>?) {
        if (addedDocuments == null || addedDocuments.isEmpty()) return

        val meetingDocuments = ArrayList<KtMeetingDocument>()

        for (documentHolder in addedDocuments) {
            // A NullPointerException while creating one document link is logged and that document
            // is skipped, so the others are still saved.
            try {
                val meetingDocument = MeetingDocumentRepository().createMeetingDocument(documentHolder.documentId, meeting.id)
                meetingDocuments.add(meetingDocument)
            } catch (e1: NullPointerException) {
                ApiLogger.errorThrowable(getLogTag(), e1)
            }
        }

        // The collected links are saved in one call after the loop; if every creation failed, this
        // receives an empty list.
        MeetingDocumentRepository().saveEntities(meetingDocuments)
    }

    /**
     * Builds an unsaved meeting: initNewEntity sets up the base entity fields, then the arguments
     * are copied over. Occurrence starts at 1 and isSystem is false, so meetings created here
     * match the custom list query rather than the system ones.
     */
    fun createMeeting(projectId: String, code: String, numberingType: Int,
                      title: String, floor: String?, building: String?, date: Date, header: String?,
                      footer: String?, remarks: String?, isPublic: Boolean): KtMeeting {
        val newMeeting = KtMeeting()
        initNewEntity(newMeeting)

        newMeeting.projectId = ForeignKey(projectId)
        newMeeting.title = title
        newMeeting.code = code
        newMeeting.date = date
        newMeeting.building = building
        newMeeting.floor = floor
        newMeeting.numberingType = numberingType
        newMeeting.occurrence = 1
        newMeeting.header = header
        newMeeting.footer = footer
        newMeeting.remarks = remarks
        newMeeting.isPublic = isPublic
        newMeeting.isSystem = false

        return newMeeting
    }

    /**
     * Archives a meeting asynchronously. No unloading of preload
     */
    fun archiveMeeting(meetingId: String): Single<Boolean> {
        // Sets isArchived and records the change; any error from the lookup or the recording
        // becomes false.
        return findByIdRx(meetingId)
                .flatMap { value: KtMeeting ->
                    value.isArchived = true
                    Single.just(recordEntityChange(value))
                }
                .onErrorReturn {
                    false
                }
    }

    /**
     * Generates next occurrence asynchronously.
     * Signatures of the meeting concerns are cleared
     */
    fun generateNextOccurrence(meetingId: String?): Single<Boolean> {
        // Steps the occurrence counter, with null counting as 0, so 4 becomes 5 and null becomes
        // 1; the date is reset to now.
        return findByIdRx(meetingId)
                .flatMap { value: KtMeeting ->
                    value.occurrence = (value.occurrence ?: 0) + 1
                    value.date = Date()
                    // A null meeting id is passed to the concern lookup as an empty string.
                    val existingNewMeetingConcerns: List<KtMeetingConcern> = fetchMeetingConcerns(value.id ?: "")
                    for (meetingConcern in existingNewMeetingConcerns) {
                        meetingConcern.signature = ""
                        meetingConcern.signatureDate = null
                    }

                    // recordEntityChange runs while this lambda executes, before the re-insert of
                    // the cleared concerns completes; andThen only holds back its result until
                    // that insert finishes.
                    MeetingConcernRepository().insertEntitiesRx(existingNewMeetingConcerns).andThen(
                            Single.just(recordEntityChange(value)))
                }
                .onErrorReturn {
                    false
                }
    }

    /**
     * Delegates to the DAO's markDeleted and does nothing when no database instance exists.
     */
    fun deleteMeeting(meetingId: String) {
        getDao()?.markDeleted(meetingId)
    }

    /**
     * True when LocalEntityToUploadRepository counts at least one entry for the meeting.
     */
    fun hasPreloadedDocuments(meetingId: String): Boolean {
        return LocalEntityToUploadRepository().countForMeeting(meetingId) > 0
    }

    fun preloadDocumentsOfMeeting(meetingId: String, projectId: String) {
        // An empty meeting id returns before any row is written or any broadcast is sent.
        if (meetingId.isEmpty()) {
            return
        }

        // The block runs on the IO scheduler once subscribed; an exception thrown inside it ends
        // the Single with an error, which goes to the observer's error path.
        Single.create { it: SingleEmitter<Set<String>> ->
            val meetingPreload = KtMeetingPreload(meetingId)

            // The meeting preload row is saved first; after that the change broadcast goes out
            // before any document preload rows are written.
            MeetingPreloadRepository().saveMeetingPreload(meetingPreload)

            DocumentPreloadManager.getInstance().broadcastMeetingChange(meetingId, projectId)

            // Preload meeting documents
            val documentIds = DocumentRepository().getDocumentIdsOfMeeting(meetingId)
            if (documentIds.isNotEmpty()) {
                val documentRepository = DocumentRepository()
                for (documentId in documentIds) {
                    // Ids whose document lookup returns null get no preload row but stay in the
                    // emitted set.
                    val document = documentRepository.findById(documentId)

                    if (document != null) {
                        // Mark the document as being preloaded
                        val documentPreload = KtDocumentPreload(document, projectId)
                        DocumentPreloadRepository().saveEntity(documentPreload)
                    }
                }
            }

            // Emits every document id of the meeting, including ones skipped above because their
            // document was not found.
            it.onSuccess(documentIds)
        }
                .subscribeOn(IoScheduler.io())
                .subscribe(PreloadDocumentsObserver(meetingId, projectId, getLogTag() + " : preloadDocumentsOfMeeting()"))
    }

    /**
     * Starts the document preload only for a non-empty set, after the base observer's onSuccess
     * has run.
     */
    private class PreloadDocumentsObserver internal constructor(private val meetingId: String, private val projectId: String, tag: String) : ResultObserver<Set<String>>(tag) {
        override fun onSuccess(value: Set<String>) {
            super.onSuccess(value)
            if (value.isNotEmpty()) {
                DocumentPreloadManager.getInstance().startPreload(value, meetingId, projectId)
            }
        }
    }

    /**
     * Removes the meeting preload row if one exists and broadcasts the change. It then asks
     * DocumentRepository which documents to unload and hands them to
     * DocumentPreloadManager.unloadMeetingDocuments.
     */
    fun unloadDocumentsOfMeeting(meetingId: String, projectId: String) {

        Single.create { it: SingleEmitter<Set<String>> ->
            val meetingPreload = MeetingPreloadRepository().getMeetingPreload(meetingId)

            if (meetingPreload != null) {
                // The stored preload row is deleted only if one exists; the change broadcast is
                // sent either way.
                MeetingPreloadRepository().deleteMeetingPreload(meetingPreload)
            }

            DocumentPreloadManager.getInstance().broadcastMeetingChange(meetingId, projectId)

            it.onSuccess(DocumentRepository().getDocumentIdsToUnload(meetingId))
        }
                .subscribeOn(IoScheduler.io())
                .subscribe(UnloadMeetingDocumentsObserver(meetingId, getLogTag() + " : unloadDocumentsOfMeeting"))
    }

    /**
     * Calls unloadMeetingDocuments only when the set is non-empty.
     */
    private class UnloadMeetingDocumentsObserver internal constructor(private val meetingId: String, tag: String) : ResultObserver<Set<String>>(tag) {
        override fun onSuccess(documentIdsToUnload: Set<String>) {
            super.onSuccess(documentIdsToUnload)
            if (documentIdsToUnload.isNotEmpty()) {
                DocumentPreloadManager.getInstance().unloadMeetingDocuments(documentIdsToUnload, meetingId)
            }
        }
    }

    /**
     * Same steps as unloadDocumentsOfMeeting, but the ids come from getDocumentIdsToCancel and go
     * to cancelMeetingDocuments; it logs under the same tag as unloadDocumentsOfMeeting.
     */
    open fun unloadMeetingDocumentsAsync(meetingId: String, projectId: String) {

        Single.create { it: SingleEmitter<Set<String>> ->
            val meetingPreload = MeetingPreloadRepository().getMeetingPreload(meetingId)

            if (meetingPreload != null) {
                MeetingPreloadRepository().deleteMeetingPreload(meetingPreload)
            }

            DocumentPreloadManager.getInstance().broadcastMeetingChange(meetingId, projectId)

            it.onSuccess(DocumentRepository().getDocumentIdsToCancel(meetingId))
        }
                .subscribeOn(IoScheduler.io())
                .subscribe(UnloadDocumentsObserver(meetingId, getLogTag() + " : unloadDocumentsOfMeeting"))
    }

    /**
     * Cancels the given documents for the meeting only when the set is non-empty.
     */
    private class UnloadDocumentsObserver internal constructor(private val meetingId: String, tag: String) : ResultObserver<Set<String>>(tag) {
        override fun onSuccess(value: Set<String>) {
            super.onSuccess(value)
            if (!value.isEmpty()) {
                DocumentPreloadManager.getInstance().cancelMeetingDocuments(value, meetingId)
            }
        }
    }

    /**
     * Counting is delegated to NoteRepositoryKt.
     */
    fun getMeetingNoteCount(meetingId: String): Int {
        return NoteRepositoryKt().countNotesInMeeting(meetingId)
    }

    /**
     * Chains three steps: the author concern, then the concern user's contact details in the
     * project, then the display name. Any error along the chain, or a missing name, yields an
     * empty string.
     */
    fun getConcernContactName(meetingId: String, projectId: String): Single<String> {
        return MeetingConcernRepository().getAuthorConcernObservable(meetingId)
                .flatMap(ConcernContactMapper(projectId))
                .flatMap(ContactNameMapper())
                .onErrorReturn { "" }
    }

    /**
     * Fails with ENTITY_NOT_FOUND when the concern has no user id or an empty one, which the
     * caller's onErrorReturn turns into an empty string; otherwise the contact lookup is
     * subscribed on the IO scheduler.
     */
    private class ConcernContactMapper internal constructor(private val projectId: String) : Function<KtMeetingConcern, SingleSource<out KtContactDetails>> {
        override fun apply(meetingConcern: KtMeetingConcern): SingleSource<out KtContactDetails> {
            val userId = meetingConcern.userId?.id
            return if(userId == null || userId.isEmpty()) {
                Single.error { entityNotFoundError() }
            } else {
                ContactDetailsRepository().getContactInProjectObservable(userId, projectId).subscribeOn(IoScheduler.io())
            }
        }

        private fun entityNotFoundError(): Throwable {
            return EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)
        }
    }

    /**
     * A null display name becomes an empty string.
     */
    private class ContactNameMapper : Function<KtContactDetails, SingleSource<out String>> {
        override fun apply(contactDetails: KtContactDetails): SingleSource<out String> {
            return Single.just(contactDetails.displayName ?: "")
        }
    }

    open fun isUserConcerned(meetingId: String, userId: String): Boolean {
        return MeetingConcernRepository().hasAuthorConcern(meetingId, userId)
    }

    /**
     * False both for a missing meeting and for a null isArchived flag.
     */
    fun isMeetingArchived(meetingId: String?): Boolean {
        val meeting = findById(meetingId)
        return if (meeting == null) {
            false
        } else meeting.isArchived ?: false
    }

    /**
     * Reads the ids through the DAO's findUserMeetingIds under a performance trace; a missing DAO
     * gives an empty list and still stops the trace as success.
     */
    open fun getPreloadedMeetingIds(userId: String): List<String> {
        val trace: Trace = PerformanceTraces.startTrace("query_get_all_preloaded_meetings")
        val preloadedMeetingIds: List<String> = getDao()?.findUserMeetingIds(userId) ?: emptyList()
        PerformanceTraces.stopTraceSuccess(trace)
        return preloadedMeetingIds
    }

    /**
     * Blocking read timed by its own trace; generateNextOccurrence uses it to get the concerns
     * whose signatures it clears.
     */
    fun fetchMeetingConcerns(meetingId: String): List<KtMeetingConcern> {
        // Get the concerns of the meeting from the local database
        val trace: Trace = PerformanceTraces.startTrace("query_all_existing_meeting_concerns")
        val existingNewMeetingConcerns: List<KtMeetingConcern> = MeetingConcernRepository().getConcernsOfMeeting(meetingId)
        PerformanceTraces.stopTraceSuccess(trace)
        return existingNewMeetingConcerns
    }

    // Cursor over the meetings of the project, or over all meetings when no project id is given
    fun getMeetingsCursor(projectId: String?): Cursor? {
        return if (!projectId.isNullOrEmpty()) {
            getDao()?.getCursorByProject(projectId)
        } else {
            getDao()?.getAllCursor()
        }
    }

    /**
     * Null when no database instance exists.
     */
    fun getMeetingCursor(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    /**
     * Keeps only KtMeeting instances from the mixed list, inserts each meeting's concern and
     * document children, then inserts the meetings and broadcasts NEW_MEETING_AVAILABLE. The
     * broadcast is sent even when the list held no meetings or the database was unavailable.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val meetings = ArrayList<KtMeeting>()
        for(ent in entities) {
            if(ent is KtMeeting) {
                meetings.add(ent)
            }
        }

        for(meeting in meetings) {
            val concerns = meeting.meetingConcerns
            if(concerns != null) {
                SolrefenDatabase.instance?.meetingConcernDao()?.insertAll(concerns)
            }
            val docs = meeting.meetingDocuments
            if(docs != null) {
                SolrefenDatabase.instance?.meetingDocumentDao()?.insertAll(docs)
            }
        }
        getDao()?.insertAll(meetings)
        BroadcastUtils.sendBroadcast("NEW_MEETING_AVAILABLE")
    }

    /**
     * Meeting ids are collected before super.deleteByProject runs, so MeetingDocument and
     * MeetingConcern rows can still be matched by meetingId; the children are deleted first, then
     * the meetings.
     */
    override fun deleteByProject(projectId: String?) {
        val meetingIds = getEntityIdsByProject(projectId)
        // Delete the project's MeetingDocument
        MeetingDocumentRepository().deleteByColumnIn("meetingId", meetingIds)
        // Delete the project's MeetingConcern
        MeetingConcernRepository().deleteByColumnIn("meetingId", meetingIds)
        super.deleteByProject(projectId)
    }

    companion object
}
