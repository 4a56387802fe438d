/*
 * Documents attached to notes. rawQuery runs any caller-built query and returns a nullable Cursor;
 * the other members look up by note and by entity, map a document back to its note id, and count
 * per note.
 */
package app.room.dao

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import com.solrefen.solrefen.room.models.notes.KtNoteDocument

interface NoteDocumentDao : EntityDao<KtNoteDocument> {

    fun rawQuery(query: SupportSQLiteQuery?): Cursor?

    fun findByNote(id: String?): List<KtNoteDocument>

    fun getCursorByEntity(id: String?): Cursor?

    fun findNoteIdByDocument(documentId: String?): String?

    fun countByNoteId(id: String?): Int

}
