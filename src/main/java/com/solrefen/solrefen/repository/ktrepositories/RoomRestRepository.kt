/*
 * Typed to BaseEntity, with getDao returning null and a save that ignores its input, so calls
 * routed here write nothing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity

class RoomRestRepository : BaseRepository<BaseEntity>() {
    override fun getEntityClass(): Class<BaseEntity> =BaseEntity::class.java


    /**
     * No-op save; this repository holds no getDao().
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
    }

    override fun getDao(): Nothing? = null

    override fun getLogTag(): String = "RoomRestRepository"
}
