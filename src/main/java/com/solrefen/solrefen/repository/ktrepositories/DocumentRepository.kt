package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import androidx.core.util.Pair
import androidx.sqlite.db.SimpleSQLiteQuery
import app.api.params.FileType
import app.document.model.DocumentAndCount
import app.document.model.DocumentDetails
import app.document.model.DocumentsGroup
import app.document.model.EditorState
import app.document.model2.UploadStatus
import app.documents.DocumentFilter
import app.listeners.StoredDocumentInfo
import app.model.BaseEntity
import app.model.Document
import app.model.ForeignKey
import app.room.dao.DocumentDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.documents.KtDocument
import com.solrefen.solrefen.room.models.documents.KtDocumentPreload
import com.solrefen.solrefen.room.models.documents.KtVersion
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Documents (plans, photos and files) of the projects, and their preload state on the device.
 *
 * The preload state of a document lives in two places: Document.preloadStatus ("pending",
 * "preloading", "preloaded", "pausing", "fail" ...) and the DocumentPreload row, whose
 * wsPreloadStatus follows the preload web socket: -1 failed, 0 not started, 1 and 2 started,
 * 3 done, 4 cancelled.
 */
open class DocumentRepository : BaseRepository<KtDocument>() {

    override fun getDao(): DocumentDao? = SolrefenDatabase.instance?.documentDao()

    override fun getLogTag(): String = "DocumentRepositoryKt"

    override fun getEntityClass(): Class<KtDocument> = KtDocument::class.java

    /**
     * Documents arrive with their versions nested; the versions are stored first, then the
     * documents in one batch. Entities of other types are ignored.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val documents = entities.filterIsInstance<KtDocument>()
        for (document in documents) {
            document.getVersions()?.let { versions ->
                if (versions.isNotEmpty()) getDao()?.insertVersions(versions)
            }
        }
        getDao()?.insertAll(documents)
    }

    fun getDocumentName(documentId: String?): String? = findById(documentId)?.getName()

    /** The document with this id; EntityException when there is none. */
    @Throws(EntityException::class)
    fun getDocument(documentId: String?): KtDocument =
        findById(documentId) ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)

    /** The document's file type id (FileType), 0 when the document is unknown. */
    fun getDocumentTypeId(documentId: String?): Int = findById(documentId)?.fileType ?: 0

    /** Name and folder name of the document; the caller closes the cursor. */
    fun getDocumentCursor(documentId: String?): Cursor? = getDao()?.getCursorByEntity(documentId)

    fun getDocumentVersions(documentId: String?): List<KtVersion> =
        if (documentId.isNullOrEmpty()) emptyList() else getDao()?.findVersions(documentId) ?: emptyList()

    /** The document's versions as the plan viewer pages them: one collection per version, its pages in order. */
    fun getPageCollections(documentId: String?): List<app.document.model2.PageCollection> =
        getDocumentVersions(documentId).map { version ->
            val rotation = version.getRotateAngle() ?: 0
            val pages = version.getPages()
            app.document.model2.PageCollection(
                if (pages.isNullOrEmpty()) listOf(app.document.model2.PageModel(version, rotation))
                else pages.map { app.document.model2.PageModel(it, rotation) },
                version.getVersionIndexValue(), version.getDate(), version.getSubject())
        }

    fun isArchived(documentId: String?): Boolean = findById(documentId)?.isArchived() ?: false

    /** Stamps the document's last open date, on the device only. */
    fun recordOpened(documentId: String?) {
        val document = findById(documentId) ?: return
        document.setLastOpenDate(Date())
        saveEntity(document)
    }

    /** The files attached to an item of a form. */
    fun getDocumentsForItem(formId: String?, formItemId: String?): List<EditorState> =
        getDao()?.findFormItemsByForm(formId, formItemId).orEmpty()

    /** The attachments of a note (isNote) or of a form, with their preload state. */
    fun getNoteDocuments(noteId: String?, isNote: Boolean): List<DocumentDetails> {
        val dao = getDao() ?: return emptyList()
        return if (isNote) dao.findNoteAttachmentsByBase(noteId) else dao.findNoteAttachments(noteId)
    }

    /**
     * The project a document belongs to: through the note it is attached to, else the meeting,
     * else its folder, else its preload row. Null when none is known.
     */
    fun getProjectIdByDocumentId(documentId: String?): String? {
        if (documentId.isNullOrEmpty()) return null
        val dao = getDao() ?: return null
        return dao.getProjectIdByDocumentId(documentId).takeUnless { it.isNullOrEmpty() }
            ?: dao.getNameByDocumentId(documentId).takeUnless { it.isNullOrEmpty() }
            ?: dao.findDocumentAttachments(documentId).firstOrNull()?.projectId.takeUnless { it.isNullOrEmpty() }
            ?: DocumentPreloadRepository().findPreload(documentId)?.projectId
    }

    /** Its callers pass the user id (getProjectIdOrDefault): a note attachment of this author. */
    fun isAttachmentInProject(documentId: String?, projectId: String?): Boolean {
        return !projectId.isNullOrEmpty() && getDao()?.findByDocumentAndUser(documentId, projectId)?.isNotEmpty() == true
    }

    /**
     * The file of a document waiting for upload is gone from the device: the document is marked
     * as not uploaded, locally only.
     */
    fun handleMissingFile(documentId: String?) {
        val document = findById(documentId) ?: return
        document.setPlanStatus(UploadStatus.NOT_UPLOADED.label)
        saveEntity(document)
    }

    fun archiveDocuments(documentIds: List<String>?) = setArchived(documentIds, true)

    fun unarchiveDocuments(documentIds: List<String>?) = setArchived(documentIds, false)

    /** Each found document is changed and queued for upload; unknown ids are skipped. */
    private fun setArchived(documentIds: List<String>?, archived: Boolean) {
        documentIds?.forEach { documentId ->
            findById(documentId)?.let { document ->
                document.setIsArchived(archived)
                recordEntityChange(document)
            }
        }
    }

    /**
     * A report document with its versions, the current document first and then the versions from
     * the newest. The document's author name is its author's contact name in the project when
     * there is one. An unknown document gives an empty list.
     */
    fun getDocumentsByReport(reportId: String?, projectId: String?): List<Document> {
        if (reportId.isNullOrEmpty()) return emptyList()
        val row = getDao()?.findDocumentVersion(projectId, reportId) ?: return emptyList()
        row.authorName?.let { row.document.setAuthorName(it) }
        val versions = getDocumentVersions(reportId).sortedByDescending { it.getVersionIndexValue() }
        return listOf<Document>(row.document) + versions
    }

    /** A document of a reports folder (folder type 2). */
    fun isReportDocument(documentId: String?): Boolean =
        !documentId.isNullOrEmpty() && FolderRepository().getFolderOfDocument(documentId)?.folderType == 2

    // Export and share work on the document's file, which exists once the server has processed it.

    fun isExportable(documentId: String?): Boolean =
        findById(documentId)?.getPlanStatus() == UploadStatus.PROCESSED.label

    fun isShareable(documentId: String?): Boolean =
        findById(documentId)?.getPlanStatus() == UploadStatus.PROCESSED.label

    /** Only an archived document can be deleted for good. */
    fun isPermanentlyDeletable(documentId: String?): Boolean = isArchived(documentId)

    // Documents made on the device from a file stored in app storage, whose name is the document
    // id. They wait for upload (NotUploaded); without a folder they go to the current user's photo
    // folder of the project.

    /**
     * The document of a stored photo, text as its subject and fileName (else the stored name) as
     * its name. False when the id is empty or the document exists already.
     */
    @Throws(EntityException::class)
    fun createDocument(documentId: String?, info: StoredDocumentInfo?, projectId: String?, text: String?, fileName: String?): Boolean =
        storeNewDocument(documentId, info, projectId, null, fileName, text, FileType.PHOTO.id)

    /** The document of a stored file put in folderId; false when it exists already. */
    @Throws(EntityException::class)
    fun saveStoredDocument(documentId: String?, info: StoredDocumentInfo?, projectId: String?, folderId: String?, fileName: String?): Boolean =
        storeNewDocument(documentId, info, projectId, folderId, fileName, null, FileType.PHOTO.id)

    /** The document of a stored PDF put in folderId; false when it exists already. */
    @Throws(EntityException::class)
    fun savePdfDocument(documentId: String?, folderId: String?, fileName: String?): Boolean =
        storeNewDocument(documentId, null, getProjectIdByFolder(folderId), folderId, fileName, null, FileType.DOCUMENT.id)

    /** A new text and file name for a document; the change is queued for upload. */
    fun updateDocumentFile(documentId: String?, text: String?, fileName: String?) {
        val document = findById(documentId) ?: return
        document.subject = text
        fileName?.let { document.setName(it) }
        recordEntityChange(document)
    }

    private fun getProjectIdByFolder(folderId: String?): String? =
        if (folderId.isNullOrEmpty()) null else FolderRepository().findById(folderId)?.projectId?.id

    @Throws(EntityException::class)
    private fun storeNewDocument(documentId: String?, info: StoredDocumentInfo?, projectId: String?, folderId: String?,
                                 fileName: String?, text: String?, fileType: Int): Boolean {
        if (documentId.isNullOrEmpty() || findById(documentId) != null) return false
        val targetFolderId = if (folderId.isNullOrEmpty()) FolderRepository().getPhotoFolderId(projectId ?: "") else folderId
        val userId = SolreFenApplication.getInstance().projectIdOrDefault
        val document = KtDocument()
        initNewEntity(document)
        document.id = documentId
        document.setFolder(ForeignKey(targetFolderId))
        document.setName(fileName ?: info?.name)
        document.subject = text
        document.fileType = fileType
        document.authorId = ForeignKey(userId)
        document.uploadedById = ForeignKey(userId)
        document.date = Date()
        document.setPlanStatus(UploadStatus.NOT_UPLOADED.label)
        info?.let {
            document.bigThumbWidth = it.bigThumbWidth
            document.bigThumbHeight = it.bigThumbHeight
            document.smallThumbWidth = it.smallThumbWidth
            document.smallThumbHeight = it.smallThumbHeight
        }
        recordEntityChange(document)
        return true
    }

    // Preload state

    /** Sets the web socket preload state of the document's preload row. */
    fun setSyncStatus(documentId: String?, status: Int) {
        SolrefenDatabase.instance?.documentPreloadDao()?.updateStatus(documentId, status)
    }

    /**
     * Sets the preload state and web socket addresses of the document; a document without a
     * preload row gets one.
     */
    fun updatePreloadState(documentId: String?, status: Int, primaryUrl: String?, secondaryUrl: String?) {
        if (documentId.isNullOrEmpty()) return
        val preloadDao = SolrefenDatabase.instance?.documentPreloadDao() ?: return
        val preload = preloadDao.findByDocumentId(documentId)
            ?: KtDocumentPreload(documentId, getProjectIdByDocumentId(documentId)).also { initNewEntity(it) }
        preload.wsPreloadStatus = status
        preload.webSocketURL = primaryUrl
        preload.secondaryWebSocketURL = secondaryUrl
        preloadDao.insert(preload)
    }

    @Throws(EntityException::class)
    fun isPreloadCancelled(documentId: String?): Boolean =
        DocumentPreloadRepository().findPreload(documentId)?.wsPreloadStatus == 4

    /** Sets Document.preloadStatus; false when there is no such document. */
    fun trySetDocumentStatus(documentId: String?, status: String?): Boolean {
        val document = findById(documentId) ?: return false
        document.setPreloadStatus(status)
        saveEntity(document)
        return true
    }

    /** Clears the preload status of every document. */
    fun clearCache() {
        getDao()?.updateStatus(null)
    }

    /** Puts back in the queue ("pending") the documents whose preload failed or was paused. */
    fun resetPreloadCache() {
        getDao()?.resetPreloadStatus()
    }

    /**
     * Documents whose preload web socket was started, by their (primary, secondary) web socket
     * addresses, then by project.
     */
    fun getStartedDocumentsGrouped(): Map<Pair<String?, String?>, Map<String, List<KtDocument>>> =
        groupByEndpointAndProject(getDao()?.findAllVersionsSummary().orEmpty().map {
            Triple(Pair(it.primaryUrl, it.secondaryUrl), it.projectId, it.document)
        })

    /** Cancelled preloads, grouped like getStartedDocumentsGrouped. */
    fun getCancelledDocumentsGrouped(): Map<Pair<String?, String?>, Map<String, List<KtDocument>>> =
        groupByEndpointAndProject(getDao()?.findAllSummaries().orEmpty().map {
            Triple(Pair(it.primaryUrl, it.secondaryUrl), it.projectId, it.document)
        })

    private fun groupByEndpointAndProject(
        rows: List<Triple<Pair<String?, String?>, String?, KtDocument?>>
    ): Map<Pair<String?, String?>, Map<String, List<KtDocument>>> {
        val result = LinkedHashMap<Pair<String?, String?>, MutableMap<String, MutableList<KtDocument>>>()
        for ((endpoints, projectId, document) in rows) {
            if (document == null) continue
            result.getOrPut(endpoints) { LinkedHashMap() }
                .getOrPut(projectId ?: "") { ArrayList() }
                .add(document)
        }
        return result
    }

    /** Documents waiting for a preload that has not started, by project. */
    fun getQueuedDocumentsGrouped(): Map<String, Set<KtDocument>> {
        val dao = getDao() ?: return emptyMap()
        val result = LinkedHashMap<String, MutableSet<KtDocument>>()
        var offset = 0
        while (true) {
            val page = dao.findPagedSummaries(QUEUE_PAGE_SIZE, offset)
            for (row in page) {
                result.getOrPut(row.projectId ?: "") { LinkedHashSet() }.add(row.document)
            }
            if (page.size < QUEUE_PAGE_SIZE) break
            offset += QUEUE_PAGE_SIZE
        }
        return result
    }

    /** Preloaded photos no longer attached to an open note. */
    fun getNotStartedDocumentsRx(): Single<List<KtDocument>> =
        getDao()?.observeByFileType(FileType.PHOTO.id) ?: Single.just(emptyList())

    // Documents of a meeting (its own documents, its notes' and its reports'), processed plans only

    /** The meeting's documents that are not on the device yet. */
    fun getDocumentIdsOfMeeting(meetingId: String?): Set<String> {
        val dao = getDao() ?: return emptySet()
        val planStatus = UploadStatus.PROCESSED.label
        return LinkedHashSet<String>().apply {
            addAll(dao.findUnloadedMeetingIds(meetingId, planStatus))
            addAll(dao.findUnloadedNoteIds(meetingId, planStatus))
            addAll(dao.findUnloadedReportDocumentIds(meetingId, planStatus))
        }
    }

    /** The meeting's documents whose preload is queued or running. */
    fun getDocumentIdsToCancel(meetingId: String?): Set<String> {
        val dao = getDao() ?: return emptySet()
        val planStatus = UploadStatus.PROCESSED.label
        return LinkedHashSet<String>().apply {
            addAll(dao.findPreloadingMeetingDocumentIds(meetingId, planStatus))
            addAll(dao.findPreloadingNoteIds(meetingId, planStatus))
            addAll(dao.findPreloadingReportIds(meetingId, planStatus))
        }
    }

    /** All the meeting's documents. */
    fun getDocumentIdsToUnload(meetingId: String?): Set<String> {
        val dao = getDao() ?: return emptySet()
        val planStatus = UploadStatus.PROCESSED.label
        return LinkedHashSet<String>().apply {
            addAll(dao.findProcessedMeetingIds(meetingId, planStatus))
            addAll(dao.findProcessedNoteIds(meetingId, planStatus))
            addAll(dao.findProcessedReportIds(meetingId, planStatus))
        }
    }

    // What the document menu offers: preloading, opening offline and removing from the device
    // only make sense for a project that is synced to the device.

    fun isOpenable(projectId: String?): Boolean = ProjectRepository().isSyncedProject(projectId)

    fun isRemovable(projectId: String?): Boolean = ProjectRepository().isSyncedProject(projectId)

    fun isQueueable(projectId: String?): Boolean = ProjectRepository().isSyncedProject(projectId)

    // Document lists. sortId: 0 name ascending, 1 name descending, 2 date ascending, 3 date
    // descending. A search text matches the name.

    /** The project's documents the current user may see, by archive filter. */
    fun getProjectDocuments(projectId: String?, filter: DocumentFilter?, searchText: String?, sortId: Int): List<KtDocument> {
        val args = ArrayList<Any?>()
        val where = StringBuilder("Folder.projectId = ?")
        args.add(projectId)
        return queryDocuments(where, args, filter?.code ?: DocumentFilter.ALL.code, searchText, sortId)
    }

    fun getMeetingDocuments(meetingId: String?, searchText: String?): List<KtDocument> {
        val rows = if (searchText.isNullOrEmpty()) getDao()?.findByMeeting(meetingId)
        else getDao()?.searchByMeeting(meetingId, searchText)
        return rows.orEmpty().map { toDocument(it) }
    }

    /**
     * The documents of a folder; with selected folders, only those among them count (an empty
     * selection selects none).
     */
    fun getFolderDocuments(folderId: String?, filterId: Int, searchText: String?, selectedFolderIds: List<String>?, sortId: Int): List<KtDocument> {
        if (selectedFolderIds != null && folderId !in selectedFolderIds) return emptyList()
        val args = ArrayList<Any?>()
        val where = StringBuilder("Document.folderId = ?")
        args.add(folderId)
        return queryDocuments(where, args, filterId, searchText, sortId)
    }

    /** The not archived documents of the filter folder that lie in the selected folders. */
    fun getDocumentsInFilterFolder(folderId: String?, selectedFolderIds: List<String>?, searchText: String?, sortId: Int): List<KtDocument> =
        getFolderDocuments(folderId, DocumentFilter.NOT_ARCHIVED.code, searchText, selectedFolderIds, sortId)

    /** The not archived documents of the selected folders of the project, by name. */
    fun getDocumentsInSelectedFolders(projectId: String?, selectedFolderIds: List<String>?, searchText: String?): List<KtDocument> {
        if (selectedFolderIds.isNullOrEmpty()) return emptyList()
        val args = ArrayList<Any?>()
        val where = StringBuilder("Folder.projectId = ? AND Document.folderId IN (")
        args.add(projectId)
        where.append(selectedFolderIds.joinToString(",") { "?" }).append(")")
        args.addAll(selectedFolderIds)
        return queryDocuments(where, args, DocumentFilter.NOT_ARCHIVED.code, searchText, 0)
    }

    /** The project's documents by folder, the groups in folder name order. */
    fun getFolderGroups(projectId: String?, filter: DocumentFilter?, searchText: String?, sortId: Int): List<DocumentsGroup> {
        val documents = getProjectDocuments(projectId, filter, searchText, sortId)
        val folderNames = HashMap<String, String>()
        val folderRepository = FolderRepository()
        return documents.groupBy { it.getFolder()?.id ?: "" }
            .map { (folderId, docs) ->
                val name = folderNames.getOrPut(folderId) { folderRepository.findById(folderId)?.name ?: "" }
                DocumentsGroup(name, docs)
            }
            .sortedBy { it.header.lowercase(Locale.getDefault()) }
    }

    /** The project's documents by month of their date, in the documents' order. */
    fun getGroupedDocuments(projectId: String?, filter: DocumentFilter?, searchText: String?, sortId: Int): List<DocumentsGroup> {
        val format = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        return getProjectDocuments(projectId, filter, searchText, sortId)
            .groupBy { document -> document.date?.let { format.format(it) } ?: "" }
            .map { (header, docs) -> DocumentsGroup(header, docs) }
    }

    /**
     * Documents of folders the current user may see (a public folder or one shared with the
     * user), with the counts of the list rows.
     */
    private fun queryDocuments(where: StringBuilder, whereArgs: List<Any?>, filterId: Int, searchText: String?, sortId: Int): List<KtDocument> {
        val userId = SolreFenApplication.getInstance().projectIdOrDefault
        val args = ArrayList<Any?>()
        val sql = StringBuilder(
            "SELECT Document.*, CASE WHEN Document.preloadStatus IS NOT NULL THEN Document.preloadStatus ELSE " +
                "CASE WHEN DocumentPreload.tilesPath IS NULL THEN DocumentPreload.tilesPath ELSE " +
                "CASE WHEN DocumentPreload.tilesPath != Document.tilesPath THEN 'preloading' ELSE 'preloaded' END END END as documentPreloadStatus, " +
                "(SELECT COUNT(*) FROM FolderVisibility WHERE FolderVisibility.folderId = Folder.entityId AND FolderVisibility.invitedUserId = ? AND FolderVisibility.isDeleted = 0) as countFolderVisibility, " +
                "(SELECT COUNT(DISTINCT Note.entityId) FROM NoteDocument JOIN Note ON Note.entityId = NoteDocument.noteId " +
                "WHERE NoteDocument.documentId = Document.entityId AND NoteDocument.isDeleted = 0 AND Note.isDeleted = 0 AND Note.isArchived = 0) as countNotes, " +
                "(SELECT COUNT(DISTINCT Version.entityId)+1 FROM Version WHERE Version.documentId = Document.entityId AND Version.isDeleted = 0) as countVersions " +
                "FROM Document JOIN Folder ON Folder.entityId = Document.folderId " +
                "LEFT JOIN DocumentPreload ON DocumentPreload.documentId = Document.entityId " +
                "WHERE Document.isDeleted = 0 AND (Folder.isPublic = 1 OR countFolderVisibility > 0) AND "
        )
        args.add(userId)
        sql.append(where)
        args.addAll(whereArgs)
        when (filterId) {
            DocumentFilter.NOT_ARCHIVED.code -> sql.append(" AND (Document.isArchived = 0 OR Document.isArchived IS NULL)")
            DocumentFilter.ARCHIVED.code -> sql.append(" AND Document.isArchived = 1")
        }
        if (!searchText.isNullOrEmpty()) {
            sql.append(" AND Document.name LIKE '%' || ? || '%'")
            args.add(searchText)
        }
        sql.append(
            " ORDER BY CASE WHEN ? = 0 THEN Document.name COLLATE NOCASE END ASC, CASE WHEN ? = 1 THEN Document.name COLLATE NOCASE END DESC, " +
                "CASE WHEN ? = 2 THEN Document.date END ASC, CASE WHEN ? = 3 THEN Document.date END DESC"
        )
        repeat(4) { args.add(sortId) }
        val rows = getDao()?.queryList(SimpleSQLiteQuery(sql.toString(), args.toTypedArray())).orEmpty()
        return rows.map { toDocument(it) }
    }

    private fun toDocument(row: DocumentAndCount): KtDocument {
        val document = row.document
        document.setCountNotes(row.countNotes)
        document.setCountVersions(row.countVersions)
        document.setExtraId(row.extraId)
        row.preloadStatus?.let { document.setPreloadStatus(it) }
        return document
    }

    private companion object {
        const val QUEUE_PAGE_SIZE = 500
    }
}
