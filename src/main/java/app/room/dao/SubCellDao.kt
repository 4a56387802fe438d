/*
 * Adds cursor queries by parent cell, project and entity, plus a lookup by code and parent, to the
 * shared entity operations.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtSubCell

interface SubCellDao : EntityDao<KtSubCell> {

    fun getAllCursor(): Cursor?

    fun getCursorByParent(parentCellId: String?): Cursor?

    fun getCursorByProject(projectId: String?): Cursor?

    fun findByCodeAndParent(code: String?, parentId: String?): KtSubCell?

    fun getCursorByEntity(entityId: String?): Cursor?

}
