/*
 * Looks up persons by code and stores or lists phone records through the person DAO; entities
 * handed to the generic save hook are not stored here.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.PersonDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.peripheral.KtPerson
import com.solrefen.solrefen.room.models.peripheral.KtPhone

class PersonRepository : BaseRepository<KtPerson>() {

    override fun getDao(): PersonDao? =
        SolrefenDatabase.instance?.personDao()

    override fun getLogTag(): String = "PersonRepositoryKt"

    override fun getEntityClass(): Class<KtPerson> = KtPerson::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // No-op
    }

    fun savePhones(phones: List<KtPhone>?) {
        // A null list is ignored, while an empty one is still passed to insertPhones.
        if (phones != null) {
            getDao()?.insertPhones(phones)
        }
    }

    /**
     * userId is passed as the code to match, null included.
     */
    fun findPerson(userId: String?): KtPerson? {
        return getDao()?.findByCode(userId)
    }

    fun getPhones(): List<KtPhone>? {
        return getDao()?.getAllPhones()
    }
}
