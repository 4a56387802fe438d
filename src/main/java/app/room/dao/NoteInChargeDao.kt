package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge

/**
 * reassignUser moves rows from toUpdateUserId to newUserId. Callers must close every returned
 * Cursor.
 */
interface NoteInChargeDao : EntityDao<KtNoteInCharge> {

    fun listInChargeForNote(noteId: String): MutableList<KtNoteInCharge>

    fun reassignUser(toUpdateUserId: String, newUserId: String)

    fun queryByEntity(entityId: String): Cursor

    fun queryAllEntries(): Cursor

    fun queryByProjectId(projectId: String): Cursor

    fun queryAllRows(): Cursor

    fun queryProjectScope(projectId: String): Cursor

}
