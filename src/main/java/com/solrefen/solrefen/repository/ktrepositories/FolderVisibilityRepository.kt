package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.folders.KtFolderVisibility
import app.room.dao.FolderVisibilityDao
import app.model.BaseEntity

/**
 * Repository for KtFolderVisibility rows; saveEntitiesOfType is a no-op, so rows reach the table
 * only through other base class paths.
 */
class FolderVisibilityRepository : BaseRepository<KtFolderVisibility>() {

    override fun getEntityClass(): Class<KtFolderVisibility> = KtFolderVisibility::class.java

    override fun getLogTag(): String = "FolderVisibilityRepositoryKt"

    /**
     * Returns null while SolrefenDatabase.instance is unset, and callers must tolerate that.
     */
    override fun getDao(): FolderVisibilityDao? =
        SolrefenDatabase.instance?.folderVisibilityDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Nothing is stored for this entity type here
    }
}
