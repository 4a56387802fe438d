/*
 * Declares the contact details store: one contact by user and project, lists by project or issue
 * type, Cursor queries over a project's contacts, and RxJava Singles of ParticipantDetails by
 * meeting or project. Entity lookups have nullable return types, so callers must handle a missing
 * contact. Writes beyond these come from EntityDao.
 */
package app.room.dao

import android.database.Cursor
import app.document.model.ParticipantDetails
import com.solrefen.solrefen.room.models.contacts.KtContactDetails
import com.solrefen.solrefen.room.models.contacts.KtContactIssueType
import io.reactivex.rxjava3.core.Single

interface ContactDetailsDao : EntityDao<KtContactDetails> {

    /**
     * Writes KtContactIssueType rows, the same entity that ContactIssueTypeDao covers.
     */
    fun insertIssueTypes(types: List<KtContactIssueType>)

    fun replaceUserId(oldId: String?, newId: String?)

    /**
     * Takes the user id first. findByProjectAndUser takes the same two ids in the opposite order,
     * so passing arguments in the wrong order still compiles but looks up the wrong pair.
     */
    fun findByUserAndProject(userId: String?, projectId: String?): KtContactDetails?

    fun findSingleByUserAndProject(userId: String?, projectId: String?): KtContactDetails?

    fun findByUserId(userId: String?): KtContactDetails?

    fun observeByUserAndProject(userId: String?, projectId: String?): Single<KtContactDetails>

    fun findByProjectAndUser(projectId: String?, userId: String?): KtContactDetails?

    fun findAliasByUserAndProject(userId: String?, projectId: String?): String?

    fun findListByProject(projectId: String?): List<KtContactDetails>

    fun findByIssueType(issueTypeId: String?): List<KtContactDetails>

    /**
     * Each Cursor returned by these members belongs to the caller, who must close it. The type
     * also allows null.
     */
    fun getCursorByProject(projectId: String?): Cursor?

    fun getCursorByProjectAll(projectId: String?): Cursor?

    fun getCursorByProjectSorted(projectId: String?): Cursor?

    fun searchCursorByTextAll(projectId: String?, text: String?): Cursor?

    fun getCursorByProjectList(projectId: String?): Cursor?

    fun searchCursorByText(projectId: String?, text: String?): Cursor?

    fun searchCursorByProject(projectId: String?, text: String?): Cursor?

    fun getCursorByProjectCount(projectId: String?): Cursor?

    fun getCursorByProjectFull(projectId: String?): Cursor?

    fun getCursorByEntity(entityId: String?): Cursor?

    fun getCursorByProjectActive(projectId: String?): Cursor?

    fun getCursorByProjectActiveWithDisplays(projectId: String?): Cursor?

    fun searchCursor(projectId: String?, text: String?): Cursor?

    fun searchByMeeting(meetingId: String?, query: String?): Single<List<ParticipantDetails>>

    /**
     * These members return Singles of ParticipantDetails lists rather than entities. An RxJava
     * Single delivers one value or one error and never null.
     */
    fun observeByMeeting(meetingId: String?): Single<List<ParticipantDetails>>

    fun observeByMeetingAndUser(meetingId: String?, userId: String?): Single<List<ParticipantDetails>>

    fun observeByProject(projectId: String?): Single<List<ParticipantDetails>>

    fun observeByProjectAndUser(projectId: String?, userId: String?): Single<List<ParticipantDetails>>

    fun searchObserveByProject(projectId: String?, query: String?): Single<List<ParticipantDetails>>

    fun searchObserveByProjectAll(projectId: String?, query: String?): Single<List<ParticipantDetails>>

}
