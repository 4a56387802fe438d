package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus

/**
 * Every list and Cursor query here is keyed by projectId except queryAllStatuses. findStatus
 * returns null when nothing matches. Callers close the Cursors.
 */
interface NoteProjectStatusDao : EntityDao<KtNoteProjectStatus> {

    fun listStatusesByProjectId(projectId: String): MutableList<KtNoteProjectStatus>

    fun listStatusesByFlag(projectId: String): MutableList<KtNoteProjectStatus>

    fun listStatusesOrdered(projectId: String): MutableList<KtNoteProjectStatus>

    fun listStatusesSorted(projectId: String): MutableList<KtNoteProjectStatus>

    fun findActiveStatuses(projectId: String): MutableList<KtNoteProjectStatus>

    fun findStatus(projectId: String): KtNoteProjectStatus?

    fun findStatuses(projectId: String): MutableList<KtNoteProjectStatus>

    fun queryStatuses(projectId: String): Cursor

    fun queryStatusesForProject(projectId: String): Cursor

    fun queryAllStatuses(): Cursor

}
