/*
 * Extends EntityDao for notes with a per-meeting count and id list, ids for a list of form items,
 * text and title by note id, and cursors by form, note, entity or user and project, the search
 * variant also taking a subject. rawQuery returns a cursor for any caller-built query.
 */
package app.room.dao

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import com.solrefen.solrefen.room.models.notes.KtNote

interface NoteDao : EntityDao<KtNote> {

    fun countByMeeting(meetingId: String?): Int

    fun findIdsByMeeting(meetingId: String?): List<String>

    fun findIdsByFormItems(formIds: List<String>): List<String>

    fun getCursorByForm(formId: String?): Cursor?

    fun getCursorByNote(noteId: String?): Cursor?

    fun getTextById(noteId: String?): String?

    fun getTitleById(noteId: String?): String?

    fun searchCursorByUserProject(userId: String?, projectId: String?, subject: String?): Cursor?

    fun getCursorByUserProject(fromId: String?, projectId: String?): Cursor?

    fun getCursorByEntity(entityId: String?): Cursor?

    fun rawQuery(query: SupportSQLiteQuery?): Cursor?

}
