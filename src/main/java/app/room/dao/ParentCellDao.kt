package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.projects.KtParentCell

/**
 * searchParentCells filters by searchText within a single projectId. Callers must close the
 * returned Cursors.
 */
interface ParentCellDao : EntityDao<KtParentCell> {

    fun listParentCellsForProject(projectId: String): MutableList<KtParentCell>

    fun listParentCellsByProject(projectId: String): MutableList<KtParentCell>

    fun queryParentCells(projectId: String): Cursor

    fun searchParentCells(projectId: String, searchText: String): Cursor

}
