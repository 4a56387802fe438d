/*
 * Parent cells of a project, either all of them or only the active ones, with their texts as
 * nullable Cursors, whole or searched.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtParentCell

interface ParentCellDao : EntityDao<KtParentCell> {

    fun searchCellTexts(projectId: String?, text: String?): Cursor?

    fun getCellTextsByProject(projectId: String?): Cursor?

    fun getCellsByProject(projectId: String?): List<KtParentCell>

    fun getActiveCellsByProject(projectId: String?): List<KtParentCell>

}
