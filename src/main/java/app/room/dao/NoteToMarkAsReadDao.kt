/*
 * Lists the notes to mark as read that are ready to upload.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.base.KtNoteToMarkAsRead

interface NoteToMarkAsReadDao : EntityDao<KtNoteToMarkAsRead> {

    fun getNotesReadyToUpload(): List<KtNoteToMarkAsRead>

}
