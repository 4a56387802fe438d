package app.room.dao

import V2.j_2
import android.database.Cursor
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt
import com.solrefen.solrefen.room.models.form.KtForm

/**
 * getFormIdForNote may return null, while getFormTitle is non-null. Callers close the Cursors from
 * queryFormForUser, queryByEntityId and queryFormsForNote.
 */
interface FormDao : EntityDao<KtForm> {

    fun getFormIdForNote(noteId: String): String?

    fun getFormTitle(formId: String): String

    fun countFormItems(formId: String): Int

    fun listFormDocumentViews(query: j_2): MutableList<FormDocumentViewModelKt>

    fun queryFormForUser(formId: String, userId: String, projectId: String): Cursor

    fun queryByEntityId(entityId: String): Cursor

    fun queryFormsForNote(noteId: String): Cursor
}
