/*
 * Builds suggestion cursors for note entry fields by querying repositories and copying selected
 * columns into in-memory MatrixCursor rows whose first column is a type tag. Subject suggestions
 * combine a predefined section from issue types with a top-subjects section from existing notes. A
 * "header" row with a localized title comes before each section. User, role and company
 * suggestions copy one contact column per row, while item and project suggestions return the
 * repository cursor directly. Each copied source cursor is closed in a finally block, and a read
 * error is logged and keeps the rows already added.
 */
package app.notes.query

import android.database.Cursor
import android.database.MatrixCursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.repository.ktrepositories.ChapterRepository
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt
import com.solrefen.solrefen.repository.ktrepositories.ParentCellRepository
import com.solrefen.solrefen.utils.ApiLogger

class SubjectSuggestionDataSource {

    companion object {

    }

    /**
     * Returns rows of (type, title, data1). The first section is a header plus one row per issue
     * type, holding its subject and default description. The second is a header plus up to 10
     * subjects from the user's notes in the project. The search filters only the issue types,
     * because the notes query always gets a null search. For example, 3 issue types and 25 notes
     * give 1+3+1+10 = 15 rows.
     */
    fun suggestSubjects(userId: String, projectId: String, issueTypeId: String, search: String?): Cursor {
        val fromRef = "title"
        val toRef = "title"
        val cols = arrayOf("type", fromRef, "data1")
        val result = MatrixCursor(cols, 10)
        // A null or empty search falls back to the unfiltered issue type cursor, and the !! throws
        // if the repository returns null.
        var tempCursor: Cursor = if(search != null && search.isNotEmpty()) {
            IssueTypeRepository().searchIssueTypes(issueTypeId, projectId, search)!!
        } else {
            IssueTypeRepository().getIssueTypeCursor(issueTypeId, projectId)!!
        }

        // The inner catch logs a failure partway through the copy so the notes section below still
        // runs, and the outer finally closes the issue type cursor either way.
        try {
            try {
                if (tempCursor.count > 0) {
                    // Header rows leave data1 empty because they carry no description.
                    result.addRow(arrayOf("header", SolreFenApplication.getInstance().getString(R.string.predefinedSubjects), ""))
                    val length = tempCursor.count
                    for (i in 0 until length) {
                        tempCursor.moveToPosition(i)
                        // Tagging rows "title" lets readers tell them apart from header rows.
                        result.addRow(arrayOf(toRef, tempCursor.getString(tempCursor.getColumnIndexOrThrow("subject")), tempCursor.getString(tempCursor.getColumnIndexOrThrow("defaultDescription"))))
                    }
                }
            } catch (er: java.lang.Exception) {
                ApiLogger.errorThrowable("NoteDetailProvider", er)
            }
        } finally {
            tempCursor.close()
        }

        // The var is reused for the notes cursor only after the issue type cursor has been closed
        // above.
        tempCursor = NoteRepositoryKt().searchNotes(userId, projectId, null)!!

        val end: Int
        try {
            if (tempCursor.count > 0) {
                result.addRow(arrayOf("header", SolreFenApplication.getInstance().getString(R.string.topSubjects), ""))
                // Caps the section at 10 rows: 4 notes give end = 4, and 25 notes give end = 10.
                if (tempCursor.count < 10) {
                    end = tempCursor.count
                } else {
                    end = 10
                }
                for (i in 0 until end) {
                    tempCursor.moveToPosition(i)
                    result.addRow(arrayOf(toRef, tempCursor.getString(tempCursor.getColumnIndexOrThrow("subject")), ""))
                }
            }
        } catch (er: java.lang.Exception) {
            ApiLogger.errorThrowable("NoteDetailProvider", er)
        } finally {
            tempCursor.close()
        }

        return result
    }

    /**
     * Like the notes section of suggestSubjects, but filtered by search and uncapped, with only
     * (type, title) columns: one header, then every matching subject.
     */
    fun searchTopSubjects(userId: String, projectId: String, search: String?): Cursor {
        val toRef = "title"
        val cols = arrayOf("type", toRef)
        val result = MatrixCursor(cols, 10)

        val tempCursor: Cursor = NoteRepositoryKt().searchNotes(userId, projectId, search)!!

        try {
            if (tempCursor.count > 0) {
                result.addRow(arrayOf("header", SolreFenApplication.getInstance().getString(R.string.topSubjects)))
                val length = tempCursor.count
                for (i in 0 until length) {
                    tempCursor.moveToPosition(i)
                    result.addRow(arrayOf(toRef, tempCursor.getString(tempCursor.getColumnIndexOrThrow("subject"))))
                }
            }
        } catch (er: java.lang.Exception) {
            ApiLogger.errorThrowable("NoteDetailProvider", er)
        } finally {
            tempCursor.close()
        }

        return result
    }

    /**
     * Returns one row per contact, with (type, title, alias, entityId) filled from displayName,
     * alias and userId. No header row is added, so an empty search result gives an empty cursor.
     */
    fun suggestUsers(projectId: String, search: String?, isCreatorRestricted: Boolean): Cursor? {
        val toRef1 = "title"
        val toRef2 = "alias"
        val toEntityId = "entityId"
        val cols = arrayOf("type", toRef1, toRef2, toEntityId)
        val result = MatrixCursor(cols)

        // When creation is restricted, only invited contacts are searched; otherwise contacts are
        // matched by name.
        val tempCursor: Cursor = if(isCreatorRestricted) {
            ContactDetailsRepository().searchInvitedContactsCursor(projectId, search)!!
        } else {
            ContactDetailsRepository().searchContactsByNameCursor(projectId, search)!!
        }
        try {
            val length = tempCursor.count
            for (i in 0 until length) {
                tempCursor.moveToPosition(i)
                result.addRow(arrayOf(toRef1, tempCursor.getString(tempCursor.getColumnIndexOrThrow("displayName")), tempCursor.getString(tempCursor.getColumnIndexOrThrow("alias")), tempCursor.getString(tempCursor.getColumnIndexOrThrow("userId"))))
            }
        } catch (er: java.lang.Exception) {
            ApiLogger.errorThrowable("NoteDetailProvider", er)
        } finally {
            tempCursor.close()
        }

        return result
    }

    /**
     * Passes the repository cursor through unchanged, with the repository's own columns, and does
     * not close it.
     */
    fun suggestItems(projectId: String, search: String?): Cursor {
        return ParentCellRepository().searchParentCursor(projectId, search)!!
    }

    /**
     * Gives one row per active contact, with its role in the title column and a null entityId;
     * repeated roles are not merged.
     */
    fun suggestRoles(projectId: String, search: String?): Cursor {
        val toRef = "title"
        val cols = arrayOf("type", toRef, "entityId")
        val result = MatrixCursor(cols)

        val tempCursor: Cursor = ContactDetailsRepository().searchActiveContactsCursor(projectId, search)!!
        try {
            val length = tempCursor.count
            for (i in 0 until length) {
                tempCursor.moveToPosition(i)
                result.addRow(arrayOf(toRef, tempCursor.getString(tempCursor.getColumnIndexOrThrow("role")), null))
            }
        } catch (er: Exception) {
            ApiLogger.errorThrowable("NoteDetailProvider", er)
        } finally {
            tempCursor.close()
        }

        return result
    }

    /**
     * Same shape as suggestRoles, but reads the company column from the contact search, again one
     * row per contact with no merging.
     */
    fun suggestCompanies(projectId: String, search: String?): Cursor? {
        val toRef = "title"
        val cols = arrayOf("type", toRef, "entityId")
        val result = MatrixCursor(cols)

        val tempCursor: Cursor = ContactDetailsRepository().searchContactsCursor(projectId, search)!!
        try {
            val length = tempCursor.count
            for (i in 0 until length) {
                tempCursor.moveToPosition(i)
                result.addRow(arrayOf(toRef, tempCursor.getString(tempCursor.getColumnIndexOrThrow("company")), null))
            }
        } catch (er: Exception) {
            ApiLogger.errorThrowable("NoteDetailProvider", er)
        } finally {
            tempCursor.close()
        }

        return result
    }

    /**
     * Returns the chapter search cursor unchanged and unclosed.
     */
    fun suggestProjects(projectId: String, search: String?): Cursor {
        return ChapterRepository().searchChaptersCursor(projectId, search)!!
    }
}
