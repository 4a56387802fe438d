package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.notes.KtNoteDocument

/**
 * getDocumentName returns a non-null String. Callers close the Cursor from queryDocuments.
 */
interface NoteDocumentDao : EntityDao<KtNoteDocument> {

    fun queryDocuments(entityId: String): Cursor

    fun listDocumentsForNote(noteId: String): MutableList<KtNoteDocument>

    fun countDocuments(noteId: String): Int

    fun getDocumentName(documentId: String): String
}
