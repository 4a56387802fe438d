/*
 * Reads forms and their parts: summaries, linked forms and visible forms come as nullable Cursors,
 * documents through a caller-built query, and subject, number and highest display order as single
 * values.
 */
package app.room.dao

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt
import com.solrefen.solrefen.room.models.form.KtForm

interface FormDao : EntityDao<KtForm> {

    fun getFormSummary(formId: String?): Cursor?

    fun getFormDocuments(strSqlQuery: SupportSQLiteQuery?): List<FormDocumentViewModelKt>

    fun getMaxDisplayOrder(noteId: String?): Int

    fun getFormSubject(formId: String?): String?

    fun getVisibleFormCursor(noteId: String?, userId: String?, projectId: String?): Cursor?

    fun getLinkedForms(noteBaseId: String?): Cursor?

    fun getFormNumber(formId: String?): String?

}
