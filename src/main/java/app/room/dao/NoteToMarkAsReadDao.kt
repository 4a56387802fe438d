package app.room.dao

import com.solrefen.solrefen.room.models.base.KtNoteToMarkAsRead

/**
 * listNotesToMarkAsRead takes no filter and returns every stored entry.
 */
interface NoteToMarkAsReadDao : EntityDao<KtNoteToMarkAsRead> {

    fun listNotesToMarkAsRead(): MutableList<KtNoteToMarkAsRead>

}
