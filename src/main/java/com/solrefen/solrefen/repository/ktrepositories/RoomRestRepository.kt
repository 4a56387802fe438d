package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity

class RoomRestRepository : BaseRepository<BaseEntity>() {
    override val entityClass: Class<BaseEntity>
        get() =BaseEntity::class.java


    /**
     * No-op save; this repository holds no dao.
     */
    override fun saveEntitiesOfType(entities: MutableList<out BaseEntity?>, projectId: String?) {
    }

    override val dao: Nothing?
        get() = null

    override val logTag: String
        get() = "RoomRestRepository"
}
