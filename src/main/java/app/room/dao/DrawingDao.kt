/*
 * Drawings are read by note document, note or entity, either as lists, as a Cursor the caller must
 * close, or as Singles. observeByNote yields LoadDrawing values rather than KtDrawing rows.
 */
package app.room.dao

import android.database.Cursor
import app.document.model.LoadDrawing
import com.solrefen.solrefen.room.models.notes.KtDrawing
import io.reactivex.rxjava3.core.Single

interface DrawingDao : EntityDao<KtDrawing> {

    fun observeByNoteDocument(noteDocumentId: String?): Single<List<KtDrawing>>

    fun findByNote(noteId: String?): List<KtDrawing>

    fun findByEntity(entityId: String?): List<KtDrawing>

    fun getCursorByEntity(entityId: String?): Cursor?

    fun observeByNote(noteId: String?): Single<List<LoadDrawing>>

}
