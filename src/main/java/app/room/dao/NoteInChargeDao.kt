/*
 * Persons in charge of notes: move rows from an old user id to a new one, list by note, and read
 * note or form tag headers and note summaries as nullable Cursors.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge

interface NoteInChargeDao : EntityDao<KtNoteInCharge> {

    fun updateUserId(oldUserId: String?, newUserId: String?)

    fun getChargesByNoteId(noteId: String?): List<KtNoteInCharge>

    fun getNoteTagHeaders(): Cursor?

    fun getNoteTagHeadersByProject(projectId: String?): Cursor?

    fun getNoteSummaryByEntityId(entityId: String?): Cursor?

    fun getFormTagHeaders(): Cursor?

    fun getFormTagHeadersByProject(projectId: String?): Cursor?

}
