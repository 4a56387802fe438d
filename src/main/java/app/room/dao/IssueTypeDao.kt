/*
 * Issue types and their note subjects: listings, labels, per-project headers and subject searches
 * all return nullable Cursors, and note subjects are inserted here as KtIssueTypeNoteSubject rows.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtIssueType
import com.solrefen.solrefen.room.models.projects.KtIssueTypeNoteSubject

interface IssueTypeDao : EntityDao<KtIssueType> {

    fun getIssueTypeListing(): Cursor?

    fun getNoteSubjects(issueTypeId: String?, projectId: String?): Cursor?

    fun getIssueTypeLabels(entityId: String?): Cursor?

    fun insertNoteSubjects(noteSubject: List<KtIssueTypeNoteSubject>)

    fun searchNoteSubjects(issueTypeId: String?, projectId: String?, query: String?): Cursor?

    fun getIssueTypeHeadersByProject(projectId: String?): Cursor?

}
