/*
 * Reads the parent cells of a project, searches their texts through a Cursor, bulk-inserts them,
 * and deletes them per project together with their sub cells. The two list getters differ only in
 * query: one returns all the project's cells, the other only active ones. Both throw
 * EntityException with ENTITY_NOT_FOUND when no DAO is available, instead of returning an empty
 * list.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import app.model.BaseEntity
import app.room.dao.ParentCellDao
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.projects.KtParentCell
import com.solrefen.solrefen.room.models.projects.KtSubCell

class ParentCellRepository : BaseRepository<KtParentCell>() {

    override fun getDao(): ParentCellDao? =
        SolrefenDatabase.instance?.parentCellDao()

    override fun getLogTag(): String = "ParenCellRepositoryKt"

    override fun getEntityClass(): Class<KtParentCell> = KtParentCell::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Only the KtParentCell entries of the mixed list are inserted, and projectId is not used.
        val parentCells = entities.filterIsInstance<KtParentCell>()
        getDao()?.insertAll(parentCells)
    }

    @Throws(EntityException::class)
    fun getParentCells(projectId: String): List<KtParentCell> {
        return getDao()?.getCellsByProject(projectId)
            ?: throw EntityException(
                EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                "Could not get all ParentCells for Project $projectId"
            )
    }

    fun getParentCellsSafe(projectId: String): List<KtParentCell> {
        return getDao()?.getActiveCellsByProject(projectId)
            ?: throw EntityException(
                EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                "Could not get all ParentCells for Project $projectId"
            )
    }

    fun searchParentCursor(projectId: String, searchText: String?): Cursor? {
        // A non-empty searchText runs the text search; null or empty searchText returns the texts
        // of all the project's cells.
        return if (!searchText.isNullOrEmpty()) getDao()?.searchCellTexts(projectId, searchText)
        else getDao()?.getCellTextsByProject(projectId)
    }

    override fun deleteByProject(projectId: String?) {
        // The parent ids are collected before any rows go. Sub cells are deleted by matching their
        // parent cell id column against those ids, then the parent rows are removed. The ids could
        // not be read once super.deleteByProject has run.
        val parentCellIds = getEntityIdsByProject(projectId)
        SubCellRepository().deleteByColumnIn(KtSubCell.parentCellIdName, parentCellIds)
        super.deleteByProject(projectId)
    }
}
