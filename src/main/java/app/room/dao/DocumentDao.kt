/*
 * Declares the document store over KtDocument. It covers DocumentAndCount lists filtered by user,
 * project, folder, archive state, meeting, note or text with Int sort codes; id lists per meeting
 * grouped by preload status; versions, pages and form editor state; and raw SupportSQLiteQuery
 * entry points. Most members block and return lists directly. The exceptions are
 * observeByFileType, which returns a Single, and countByEntity, which suspends.
 */
package app.room.dao

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import app.document.model.DocumentAndAuthorName
import app.document.model.DocumentAndCount
import app.document.model.DocumentAndPreload
import app.document.model.DocumentAndProjectId
import app.document.model.DocumentDetails
import app.document.model.DocumentIDAndProjectID
import app.document.model.EditorState
import com.solrefen.solrefen.room.models.documents.KtDocument
import com.solrefen.solrefen.room.models.documents.KtPage
import com.solrefen.solrefen.room.models.documents.KtVersion
import io.reactivex.rxjava3.core.Single

interface DocumentDao : EntityDao<KtDocument> {

    fun findFormItemsByForm(noteId: String?, formItemId: String?): List<EditorState>

    /**
     * Takes its id list as a List, but findByNoteBaseAndList and findByNoteBaseListAndSearch
     * require an ArrayList, so a plain List has to be copied before being passed to them.
     */
    fun findByUserProjectAndList(userId: String?, projectId: String?, noteDocumentIds: List<String>): List<DocumentAndCount>

    fun searchByMeeting(meetingId: String?, searchQuery: String?): List<DocumentAndCount>

    fun findByUserProjectSorted(userId: String?, projectId: String?, sortMode: Int): List<DocumentAndCount>

    /**
     * folderType, isArchive and sortType are all plain Int codes, so swapping two of them compiles
     * without complaint. Here the archive state is an Int rather than a Boolean.
     */
    fun searchByUserProjectFolder(userId: String?, projectId: String?, folderType: Int, isArchive: Int, searchText: String?, sortType: Int): List<DocumentAndCount>

    fun findByUserAndProject(userId: String?, projectId: String?): List<DocumentAndCount>

    fun updatePages(pages: List<KtPage>)

    /**
     * Every find*Ids member for meetings, notes and reports takes a meeting id and a status string
     * and returns a plain list of ids.
     */
    fun findPreloadingReportIds(meetingId: String?, required: String?): List<String>

    /**
     * The first parameter is a contact id, in the place where the sibling members take a user id.
     * It is followed by three Int codes: folder, flat view, then sort.
     */
    fun findByUserProjectFolder(contactId: String?, projectId: String?, folderTypeId: Int, isFlatView: Int, sortId: Int): List<DocumentAndCount>

    fun findProcessedMeetingIds(meetingId: String?, required: String?): List<String>

    fun findFormItemsByNote(noteId: String?): List<EditorState>

    fun clearDocuments()

    /**
     * Runs a query the caller builds and passes in; the parameter is nullable by type.
     * queryListSummary has the same shape.
     */
    fun queryList(query: SupportSQLiteQuery?): List<DocumentAndCount>

    fun findByMeeting(meetingId: String?): List<DocumentAndCount>

    fun findByUserProjectArchived(userId: String?, projectId: String?, isArchived: Int, orderBy: Int): List<DocumentAndCount>

    fun findDocumentAttachments(documentId: String?): List<DocumentIDAndProjectID>

    fun findAllVersionsSummary(): List<DocumentAndPreload>

    /**
     * Takes only a status string and no document id, unlike DocumentPreloadDao.updateStatus, which
     * targets one document with an Int status.
     */
    fun updateStatus(preloadStatus: String?)

    /** `Update Document set preloadStatus = 'pending' where preloadStatus = 'fail' or preloadStatus = 'pausing'` */
    fun resetPreloadStatus()

    fun searchByUserProjectFolderType(invitedUserId: String?, projectId: String?, folderType: Int, searchText: String?, sortOrder: Int): List<DocumentAndCount>

    fun searchByUserProjectArchived(userId: String?, projectId: String?, isArchived: Int, searchText: String?, sortType: Int): List<DocumentAndCount>

    fun findById(id: String?): KtDocument?

    fun searchByUserProject(userId: String?, projectId: String?, search: String?, order: Int): List<DocumentAndCount>

    fun findByNoteBaseSorted(noteId: String?, order: Int): List<DocumentAndCount>

    fun findNoteAttachments(noteId: String?): List<DocumentDetails>

    fun searchByUserProjectList(userId: String?, projectId: String?, query: String?, existingIds: List<String>): List<DocumentAndCount>

    fun getNameByDocumentId(documentId: String?): String?

    fun findByNoteBaseAndList(noteId: String?, excludedIds: ArrayList<String>, sortType: Int): List<DocumentAndCount>

    fun findUnloadedMeetingIds(meetingId: String?, planStatus: String?): List<String>

    fun findDocumentVersion(projectId: String?, docId: String?): DocumentAndAuthorName?

    fun insertVersions(versions: List<KtVersion>)

    fun findByNoteBaseAndSearch(noteId: String?, searchText: String?, sortMode: Int): List<DocumentAndCount>

    fun findByNoteBaseListAndSearch(noteId: String?, excludedIds: ArrayList<String>, searchText: String?, sortMode: Int): List<DocumentAndCount>

    fun findVersions(id: String?): List<KtVersion>

    /**
     * The returned Cursor belongs to the caller, who must close it.
     */
    fun getCursorByEntity(entityId: String?): Cursor?

    fun findPreloadingNoteIds(meetingId: String?, planStatus: String?): List<String>

    /**
     * Suspends, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun countByEntity(entityId: String?): Int

    fun findByDocumentAndUser(documentId: String?, authorId: String?): List<String>

    fun searchByUserProjectText(userId: String?, projectId: String?, text: String?): List<DocumentAndCount>

    fun findAllSummaries(): List<DocumentAndPreload>

    fun findUnloadedNoteIds(meetingId: String?, planStatus: String?): List<String>

    fun findProcessedNoteIds(meetingId: String?, planStatus: String?): List<String>

    fun findNoteAttachmentsByBase(noteId: String?): List<DocumentDetails>

    fun findProcessedReportIds(meetingId: String?, planStatus: String?): List<String>

    /**
     * A Single delivers either one list or one error.
     */
    fun observeByFileType(fileType: Int): Single<List<KtDocument>>

    fun queryListSummary(query: SupportSQLiteQuery?): List<DocumentAndCount>

    fun getProjectIdByDocumentId(id: String?): String?

    fun findPreloadingMeetingDocumentIds(meetingId: String?, status: String?): List<String>

    fun findUnloadedReportDocumentIds(meetingId: String?, status: String?): List<String>

    fun findByUserProjectFolderSorted(userId: String?, projectId: String?, folderType: Int, orderType: Int): List<DocumentAndCount>

    /**
     * Takes limit before offset, and both are plain Ints.
     */
    fun findPagedSummaries(limit: Int, offset: Int): List<DocumentAndProjectId>

}
