/*
 * Extends EntityDao for note comments with cursor lookups keyed by form and project, form item and
 * project, entity, or project and note, plus a single comment by note id. Per-note count and text
 * reads return Singles, the text read also taking a fileType number, and markReadByNote returns a
 * nullable Completable.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.notes.KtNoteComment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface NoteCommentDao : EntityDao<KtNoteComment> {

    fun getCursorByFormAndProject(formEntityId: String?, projectId: String?): Cursor?

    fun getCursorByFormItemAndProject(formItemId: String?, projectId: String?): Cursor?

    fun findByNoteId(noteId: String?): KtNoteComment?

    fun getCursorByEntity(entityId: String?): Cursor?

    fun observeCountByNote(noteId: String?): Single<Int>

    fun observeTextsByNote(noteId: String?, fileType: Int): Single<List<String>>

    fun getCursorByProjectAndNote(projectId: String?, noteId: String?): Cursor?

    fun markReadByNote(noteId: String?): Completable?

}
