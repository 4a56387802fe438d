/*
 * Reads and bulk-inserts the custom field definitions of a project and turns them into
 * CustomFieldModel values for one note. It yields one model per field, in DAO order, each filled
 * by CustomFieldItemRepository with the note's stored value or an empty string.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.CustomFieldDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.customfields.KtCustomField
import customfields.CustomFieldModel

class CustomFieldRepository : BaseRepository<KtCustomField>() {

    override fun getDao(): CustomFieldDao? =
        SolrefenDatabase.instance?.customFieldDao()

    override fun getLogTag(): String = "CustomFieldRepositoryKt"

    override fun getEntityClass(): Class<KtCustomField> = KtCustomField::class.java

    /**
     * Only the KtCustomField entries of the mixed list are inserted, other types are dropped, and
     * projectId is not used.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val fields = entities.filterIsInstance<KtCustomField>()
        getDao()?.insertAll(fields)
    }

    fun getCustomFields(projectId: String): List<KtCustomField> {
        return getDao()?.findByProject(projectId) ?: emptyList()
    }

    fun buildFieldModels(noteBaseId: String, projectId: String): List<CustomFieldModel> {
        val customFields = getCustomFields(projectId)
        return customFields.map { field ->
            CustomFieldItemRepository().buildFieldModel(field, noteBaseId)
        }
    }
}
