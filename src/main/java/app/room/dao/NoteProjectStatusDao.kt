/*
 * Project statuses for notes: per project, the to-do, done, blocked, standard and active status
 * lists and a first active status that may be null. Status titles and headers come as nullable
 * Cursors, either per project or across all projects.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus

interface NoteProjectStatusDao : EntityDao<KtNoteProjectStatus> {

    fun findTodoStatuses(projectId: String?): List<KtNoteProjectStatus>

    fun findDoneStatuses(projectId: String?): List<KtNoteProjectStatus>

    fun getStatusTitleCursor(projectId: String?): Cursor?

    fun getHeaderCursorForProject(projectId: String?): Cursor?

    fun getHeaderCursor(): Cursor?

    fun getFirstActiveStatus(projectId: String?): KtNoteProjectStatus?

    fun findBlockedStatuses(projectId: String?): List<KtNoteProjectStatus>

    fun findStandardStatuses(projectId: String?): List<KtNoteProjectStatus>

    fun getActiveStatuses(projectId: String?): List<KtNoteProjectStatus>

    fun getAllActiveStatuses(projectId: String?): List<KtNoteProjectStatus>

}
