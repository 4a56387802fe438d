/*
 * Manages project contacts on top of BaseRepository: batch saves of contacts with their linked
 * issue types, cursor and list queries for screens, Rx Singles of participant rows for meetings
 * and projects, and inviting a user into a project. Every DAO call goes through getDao, which
 * yields null without a database instance, so callers get null, an empty list, an empty Single or,
 * for one lookup, an error Single. Inviting resolves or creates the user first, refuses
 * duplicates, then builds and records the contact. Deleting a project's contacts first removes the
 * contact issue types keyed by their ids.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.repository.exceptions.InviteContactException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.contacts.KtContactDetails
import com.solrefen.solrefen.room.models.meetings.KtMeeting
import com.solrefen.solrefen.utils.ApiLogger
import app.room.dao.ContactDetailsDao
import io.reactivex.rxjava3.core.Single
import app.model.BaseEntity
import app.model.ForeignKey
import app.document.model.ParticipantDetails
import com.solrefen.solrefen.utils.BroadcastUtils

class ContactDetailsRepository : BaseRepository<KtContactDetails>() {
    override fun getLogTag(): String = "ContactDetailsRepositoryKt"

    override fun getEntityClass(): Class<KtContactDetails> = KtContactDetails::class.java

    override fun getDao(): ContactDetailsDao? = SolrefenDatabase.instance?.contactDetailsDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Only KtContactDetails survive the filter; a contact whose linkedIssueTypes is null is
        // skipped, so only contacts carrying issue types cause an extra insert.
        val contacts = entities.filterIsInstance<KtContactDetails>()

        // First, save all linked issue types
        contacts.forEach { contact ->
            contact.linkedIssueTypes?.let { issueTypes ->
                getDao()?.insertIssueTypes(issueTypes)
            }
        }

        // Then save contacts
        if (contacts.isNotEmpty()) {
            getDao()?.insertAll(contacts)
        }
        // The broadcast is sent after every call, even when the batch held no contacts and nothing
        // was inserted.
        BroadcastUtils.sendBroadcast("NEW_CONTACT_DETAILS_AVAILABLE")
    }

    fun searchContactsCursor(projectId: String, searchText: String?): Cursor? {
        // A null or empty search text picks the unfiltered query; the three search methods below
        // follow the same pattern, each pairing a different list query with its own text search.
        return if (searchText.isNullOrEmpty()) {
            getDao()?.getCursorByProjectSorted(projectId)
        } else {
            getDao()?.searchCursorByTextAll(projectId, searchText)
        }
    }

    fun searchActiveContactsCursor(projectId: String, searchText: String?): Cursor? {
        return if (searchText.isNullOrEmpty()) {
            getDao()?.getCursorByProjectList(projectId)
        } else {
            getDao()?.searchCursorByText(projectId, searchText)
        }
    }

    fun searchInvitedContactsCursor(projectId: String, searchText: String?): Cursor? {
        return if (searchText.isNullOrEmpty()) {
            getDao()?.getCursorByProject(projectId)
        } else {
            getDao()?.searchCursor(projectId, searchText)
        }
    }

    fun searchContactsByNameCursor(projectId: String, searchText: String?): Cursor? {
        return if (searchText.isNullOrEmpty()) {
            getDao()?.getCursorByProjectActiveWithDisplays(projectId)
        } else {
            getDao()?.searchCursorByProject(projectId, searchText)
        }
    }

    fun getContactsForProject(projectId: String): List<KtContactDetails> {
        return getDao()?.findListByProject(projectId) ?: emptyList()
    }

    fun getContactCursorById(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    fun getContactCursorForProject(projectId: String): Cursor? {
        return getDao()?.getCursorByProjectAll(projectId)
    }

    fun getContactsCursorByParticipant(projectId: String): Cursor? {
        return getDao()?.getCursorByProjectFull(projectId)
    }

    fun getContactCursorByUser(projectId: String): Cursor? {
        return getDao()?.getCursorByProjectCount(projectId)
    }

    fun getActiveContactsCursor(projectId: String): Cursor? {
        return getDao()?.getCursorByProjectActive(projectId)
    }

    fun getContactsByIssueType(issueTypeId: String): List<KtContactDetails> {
        return getDao()?.findByIssueType(issueTypeId) ?: emptyList()
    }

    /**
     * Returns an empty string when either id is null or the DAO finds no alias, so callers never
     * receive null.
     */
    fun getDisplayNameOf(fromId: String?, projectId: String?): String {
        if (projectId != null && fromId != null) {
            return getDao()?.findAliasByUserAndProject(fromId, projectId) ?: ""
        }
        return ""
    }

    fun getMeetingParticipants(meeting: KtMeeting?, search: String?, hasParticipantVisibility: Boolean): Single<List<ParticipantDetails>> {
        // A null meeting or a meeting without an id ends here with an empty Single, before any DAO
        // access.
        val meetingId = meeting?.id ?: return Single.just(emptyList())

        // Visibility is checked first, so without it the search text is ignored; e.g. search "ann"
        // with hasParticipantVisibility false still takes the first branch.
        return if (!hasParticipantVisibility) {
            // Only show self
            getDao()?.observeByMeetingAndUser(meetingId, SolreFenApplication.getInstance().projectIdOrDefault) ?: Single.just(emptyList())
        } else if (!search.isNullOrEmpty()) {
            getDao()?.searchByMeeting(meetingId, search) ?: Single.just(emptyList())
        } else {
            getDao()?.observeByMeeting(meetingId) ?: Single.just(emptyList())
        }
    }

    fun getProjectParticipants(
        projectId: String,
        search: String?,
        onlySearchOnDisplayName: Boolean,
        hasParticipantVisibility: Boolean
    ): Single<List<ParticipantDetails>> {
        return if (!hasParticipantVisibility) {
            // Only show self
            getDao()?.observeByProjectAndUser(projectId, SolreFenApplication.getInstance().projectIdOrDefault) ?: Single.just(emptyList())
        } else if (!search.isNullOrEmpty()) {
            // With search text, onlySearchOnDisplayName chooses between two DAO text searches; the
            // flag has no effect when search is null or empty.
            if (onlySearchOnDisplayName) {
                getDao()?.searchObserveByProject(projectId, search) ?: Single.just(emptyList())
            } else {
                getDao()?.searchObserveByProjectAll(projectId, search) ?: Single.just(emptyList())
            }
        } else {
            getDao()?.observeByProject(projectId) ?: Single.just(emptyList())
        }
    }

    fun getContactDetails(userId: String?, projectId: String?): KtContactDetails? {
        // Empty strings are treated like null here, unlike getContactInProject, which passes its
        // ids straight to the DAO.
        if (userId.isNullOrEmpty() || projectId.isNullOrEmpty()) return null
        return getDao()?.findSingleByUserAndProject(userId, projectId)
    }

    fun getContactInProject(userId: String, projectId: String): KtContactDetails? {
        return getDao()?.findByUserAndProject(userId, projectId)
    }

    fun getContactInProjectObservable(userId: String, projectId: String): Single<KtContactDetails> {
        // Unlike the other Singles here, a missing database yields an error carrying
        // ENTITY_NOT_FOUND instead of an empty value.
        return getDao()?.observeByUserAndProject(userId, projectId)
            ?: Single.error(EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND))
    }

    fun getContactByUserId(userId: String?): KtContactDetails? {
        // A null userId returns null without querying.
        return userId?.let { getDao()?.findByUserId(it) }
    }

    /**
     * Both the replacement and the local contact exist between the two calls; the local row is
     * removed only after saveEntity returns.
     */
    fun replaceLocalContact(localContactId: String, contactDetails: KtContactDetails) {
        // Save the new contact
        saveEntity(contactDetails)
        // Delete the local contact
        deleteById(localContactId)
    }

    fun updateUserId(toUpdateUserId: String, newUserId: String) {
        getDao()?.replaceUserId(toUpdateUserId, newUserId)
    }

    @Throws(InviteContactException::class)
    fun inviteContact(name: String?, email: String?, role: String?, company: String?, shouldSendInvitation: Boolean, projectId: String?) {
        // A missing email or project id returns silently, without creating a user or throwing.
        if (email.isNullOrEmpty() || projectId.isNullOrEmpty()) return

        val userRepository = UserRepositoryKt()
        var invitedUser: BaseEntity? = null

        try {
            invitedUser = userRepository.getUserByAlias(email)
        } catch (e: EntityException) {
            ApiLogger.warn(getLogTag(), "", e)
        }

        if (invitedUser == null) {
            ApiLogger.debug(getLogTag(), "Not found existing email ... so create new User")
            // createUser takes company before role, the reverse of this method's parameter order.
            invitedUser = userRepository.createUser(name, email, company, role, shouldSendInvitation)
        } else {
            // Check if user already has contact in this project
            if (hasContactInProject(invitedUser.id ?: "", projectId)) {
                throw InviteContactException(InviteContactException.InviteErrorType.ALREADY_INVITED)
            }
        }

        // Create contact details
        val newContact = KtContactDetails(
            company = company,
            displayName = name,
            role = role,
            userId = ForeignKey(invitedUser.id),
            projectId = ForeignKey(projectId),
            accessRightLevel = DEFAULT_ACCESS_RIGHTS_LEVEL,
            shouldSendInvitation = shouldSendInvitation
        )
        // Save
        initNewEntity(newContact)
        // The contact is prepared by initNewEntity and only then passed to recordEntityChange; it
        // starts at DEFAULT_ACCESS_RIGHTS_LEVEL, the same level isCurrentUserAdmin reads as admin.
        recordEntityChange(newContact)
    }

    fun isCurrentUserAdmin(projectId: String): Boolean {
        val contactDetails = getCurrentUserDetails(projectId)
        // Admin means accessRightLevel is exactly 1; a missing contact gives null, which compares
        // unequal, so the result is false.
        return contactDetails?.accessRightLevel == 1
    }

    private fun getCurrentUserDetails(projectId: String): KtContactDetails? {
        return getDao()?.findByProjectAndUser(projectId, SolreFenApplication.getInstance().projectIdOrDefault)
    }

    private fun hasContactInProject(userId: String, projectId: String): Boolean {
        // True when the DAO finds any row for the pair; with no database the lookup is null and
        // this returns false.
        return getDao()?.findByUserAndProject(userId, projectId) != null
    }

    /**
     * Contact issue types tied to this project's entity ids are removed before the contacts
     * themselves, while those ids can still be read.
     */
    override fun deleteByColumn(projectId: String?, projectKey: String?) {
        // Delete contact issue types whose contactId is one of this project's entity ids
        ChapterRepository.ContactIssueTypeRepository().deleteByColumnIn("contactId", getEntityIdsByProject(projectId))
        super.deleteByColumn(projectId, projectKey)
    }

    companion object {
        /**
         * Level 1 is both the default for invited contacts and the value checked by
         * isCurrentUserAdmin.
         */
        private const val DEFAULT_ACCESS_RIGHTS_LEVEL = 1
    }
}
