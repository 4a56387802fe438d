package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtIssueType
import com.solrefen.solrefen.room.models.projects.KtIssueTypeNoteSubject

/**
 * searchIssueTypes and queryIssueTypeForProject filter on issueTypeId and projectId together.
 * Callers must close every returned Cursor.
 */
interface IssueTypeDao : EntityDao<KtIssueType> {

    fun queryIssueTypesForProject(projectId: String): Cursor

    fun searchIssueTypes(issueTypeId: String, projectId: String, searchText: String): Cursor

    fun queryAllIssueTypes(): Cursor

    fun queryIssueType(entityId: String): Cursor

    fun queryIssueTypeForProject(issueTypeId: String, projectId: String): Cursor

    fun insertNoteSubjects(noteSubjects: MutableList<KtIssueTypeNoteSubject>)

}
