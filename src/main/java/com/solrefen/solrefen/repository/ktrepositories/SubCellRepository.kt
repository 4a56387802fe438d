/*
 * Manages KtSubCell rows through the DAO of SolrefenDatabase.instance. Its work covers bulk saving
 * of the subcells in a mixed entity list, cursor queries by project, entity or parent cell, a
 * check by code and parent, and creation of new subcells. getParentCell resolves a parent in two
 * steps: it loads the subcell, then asks a new ParentCellRepository for the subcell's
 * parentCellId, and it throws EntityException when either step finds nothing. The cursor queries
 * return null when the database instance is unset.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.projects.KtParentCell
import com.solrefen.solrefen.room.models.projects.KtSubCell
import app.room.dao.SubCellDao
import app.model.BaseEntity
import app.model.ForeignKey

class SubCellRepository : BaseRepository<KtSubCell>() {

    override fun getEntityClass(): Class<KtSubCell> = KtSubCell::class.java

    override fun getLogTag(): String = "SubCellRepositoryKt"

    override fun getDao(): SubCellDao? =
        SolrefenDatabase.instance?.subCellDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Entities of other types are dropped, so a mixed list saves only its subcells; projectId
        // is not used.
        val subCells = entities.filterIsInstance<KtSubCell>()

        getDao()?.insertAll(subCells)
    }

    @Throws(EntityException::class)
    fun getParentCell(subCellId: String): KtParentCell {
        val subCell = findById(subCellId)
            ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND, "Could get ParentCell of SubCell $subCellId")
        val parentCell = ParentCellRepository().findById(subCell.parentCellId?.id)
        if (parentCell == null) {
            throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND, "Could get ParentCell of SubCell $subCellId")
        } else {
            return parentCell
        }
    }

    fun queryByProjectId(projectId: String?): Cursor? {
        // A null or empty projectId selects the cursor over all subcells instead of filtering by
        // project.
        return if (!projectId.isNullOrEmpty()) {
            getDao()?.getCursorByProject(projectId)
        } else {
            getDao()?.getAllCursor()
        }
    }

    fun queryByEntityId(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    fun queryByParentCellId(parentCellId: String): Cursor? {
        return getDao()?.getCursorByParent(parentCellId)
    }

    /**
     * Checks whether a subcell with the given [code] already exists under the given
     * [parentId]. Both values are trimmed before the lookup.
     */
    fun existsByCodeAndParent(code: String, parentId: String): Boolean {
        // The result counts as existing only when the DAO returns a non-null row; with no database
        // instance it is false.
        return getDao()?.findByCodeAndParent(code.trim(), parentId.trim()) != null
    }

    /**
     * Creates a new KtSubCell under the given parent cell and records the change.
     */
    fun createSubCell(name: String?, code: String?, parentCellId: String?): KtSubCell {
        val subCell = KtSubCell()
        initNewEntity(subCell)
        subCell.description = name
        subCell.code = code
        subCell.parentCellId = ForeignKey(parentCellId)
        recordEntityChange(subCell)
        return subCell
    }
}
