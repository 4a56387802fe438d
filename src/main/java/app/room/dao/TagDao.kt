/*
 * Adds a tag cursor filtered by template type to the shared entity operations.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.form.KtTag

interface TagDao : EntityDao<KtTag> {

    fun getCursorByTemplateType(templateType: Int): Cursor?

}
