/*
 * Supplies BaseRepository with the module DAO, entity class and log tag, and adds a license-based
 * lookup and a bulk save. The save keeps only module entities from a mixed list, inserts them and
 * then announces the change with a broadcast.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.ModuleDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.licenses.KtModuleEntity
import com.solrefen.solrefen.utils.BroadcastUtils

class ModuleRepository : BaseRepository<KtModuleEntity>() {

    public override fun getDao(): ModuleDao? {
        val db = SolrefenDatabase.instance
        return db?.moduleDao()
    }

    public override fun getLogTag(): String {
        return "ModuleRepositoryKt"
    }

    public override fun getEntityClass(): Class<KtModuleEntity> {
        return KtModuleEntity::class.java
    }

    fun getModulesByLicense(licenseId: String?): List<KtModuleEntity> {
        // A missing database, a missing DAO and a null DAO result all give an empty list, so
        // callers never receive null.
        val dao: ModuleDao = getDao() ?: return emptyList<KtModuleEntity>()
        return dao.findByLicenseId(licenseId) ?: emptyList()
    }

    public override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val modules = ArrayList<KtModuleEntity?>()
        for (entity in entities) {
            if (entity is KtModuleEntity) {
                modules.add(entity)
            }
        }
        val dao = getDao()
        dao?.insertAll(modules.filterNotNull())
        // The broadcast is sent even when no modules were found or the DAO was null and nothing
        // was inserted.
        BroadcastUtils.sendBroadcast("NEW_MODULE_AVAILABLE")
    }
}
