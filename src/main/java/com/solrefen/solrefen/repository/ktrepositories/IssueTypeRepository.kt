/*
 * Stores and reads issue types and their note subjects through a Room DAO taken from the shared
 * database instance, which getDao fetches again on each call. saveEntitiesOfType writes each issue
 * type's note subjects first and the issue types after. The read methods hand back raw Cursors or
 * lists straight from DAO queries. Every getDao() call goes through a safe call, so when
 * SolrefenDatabase.instance is null, writes do nothing and cursor queries return null.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import app.model.BaseEntity
import app.model.ForeignKey
import app.room.dao.IssueTypeDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.contacts.KtContactDetails
import com.solrefen.solrefen.room.models.projects.KtIssueType
import com.solrefen.solrefen.room.models.projects.KtIssueTypeNoteSubject

class IssueTypeRepository : BaseRepository<KtIssueType>() {

    /**
     * Returns null when the database instance is null; every caller in this class handles that
     * with a safe call.
     */
    override fun getDao(): IssueTypeDao? {
        return SolrefenDatabase.instance?.issueTypeDao()
    }

    override fun getEntityClass(): Class<KtIssueType> {
        return KtIssueType::class.java
    }

    override fun getLogTag(): String {
        return "IssueTypeRepositoryKt"
    }

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Only KtIssueType items are kept; entities of any other type in the list are dropped
        // without notice.
        val issueTypes = entities.filterIsInstance<KtIssueType>()

        // Save note subjects for each issue type
        for (issueType in issueTypes) {
            val noteSubjects = issueType.noteSubjects
            // A null noteSubjects list is skipped; subjects are inserted one issue type at a time,
            // all before the insertAll below.
            noteSubjects?.let { getDao()?.insertNoteSubjects(it) }
        }

        getDao()?.insertAll(issueTypes)
    }

    /**
     * Create a new issue type in the database.
     */
    fun createIssueType(name: String?, code: String?, parentIssueTypeId: String?): KtIssueType {
        val issueType = KtIssueType()
        // initNewEntity runs before the fields are set and recordEntityChange after, so the change
        // is recorded with the name, code and parent already filled in.
        initNewEntity(issueType)
        issueType.description = name
        issueType.code = code
        // The parent id is wrapped in a ForeignKey even when it is null, and is stored as
        // parentChapterId.
        issueType.parentChapterId = ForeignKey(parentIssueTypeId)
        recordEntityChange(issueType)
        return issueType
    }

    fun queryIssueTypes(projectId: String?): Cursor? {
        // A null or empty projectId selects the full listing instead of the per-project headers;
        // for example, "" goes to getIssueTypeListing.
        return if (!projectId.isNullOrEmpty()) {
            getDao()?.getIssueTypeHeadersByProject(projectId)
        } else {
            getDao()?.getIssueTypeListing()
        }
    }

    fun getIssueTypeName(id: String): String {
        val issueType = findById(id)
        // Returns "" both when no issue type has this id and when the one found has a null
        // description.
        return if (issueType != null) issueType.description ?: "" else ""
    }

    fun getIssueTypeCursor(issueTypeId: String, projectId: String): Cursor? {
        return getDao()?.getNoteSubjects(issueTypeId, projectId)
    }

    fun searchIssueTypes(issueTypeId: String, projectId: String, searchText: String): Cursor? {
        return getDao()?.searchNoteSubjects(issueTypeId, projectId, searchText)
    }

    fun queryByEntityId(entityId: String): Cursor? {
        return getDao()?.getIssueTypeLabels(entityId)
    }

    fun getContactDetails(issueTypeId: String): List<KtContactDetails> {
        // A new ContactDetailsRepository is made on each call; a null result from it becomes an
        // empty list.
        val contactDetailsRepo = ContactDetailsRepository()
        return contactDetailsRepo.getContactsByIssueType(issueTypeId) ?: emptyList()
    }

    fun saveNoteSubjects(noteSubjects: List<KtIssueTypeNoteSubject?>) {
        // Null entries are dropped before the insert, so a list of only nulls inserts an empty
        // list.
        getDao()?.insertNoteSubjects(noteSubjects.filterNotNull())
    }

}
