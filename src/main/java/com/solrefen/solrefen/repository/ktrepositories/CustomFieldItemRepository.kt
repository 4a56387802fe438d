/*
 * Stores the value a note holds for each custom field of its project, one KtCustomFieldItem per
 * note and field pair, through the Room DAO from SolrefenDatabase. findItem and getItemsByNote
 * read items. buildFieldModel joins a field definition with its stored item into a
 * CustomFieldModel, and saveFieldModels writes edited models back. That write reuses the item
 * named by the model's itemId, or creates a fresh one when there is none. When the database
 * instance is null, lookups yield null or an empty list.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.model.ForeignKey
import app.room.dao.CustomFieldItemDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.customfields.KtCustomField
import com.solrefen.solrefen.room.models.customfields.KtCustomFieldItem
import customfields.CustomFieldModel

class CustomFieldItemRepository : BaseRepository<KtCustomFieldItem>() {

    override fun getDao(): CustomFieldItemDao? =
        SolrefenDatabase.instance?.customFieldItemDao()

    override fun getLogTag(): String = "CustomFieldItemRepositoryKt"

    override fun getEntityClass(): Class<KtCustomFieldItem> = KtCustomFieldItem::class.java

    /**
     * Entities handed to this hook are not stored by this repository.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // No-op
    }

    /**
     * initNewEntity runs before saveEntity, so the item reaches the store with its base fields
     * set, and the caller gets back that same instance.
     */
    fun createItem(noteBaseId: String, fieldId: String, value: String?): KtCustomFieldItem {
        val item = KtCustomFieldItem(ForeignKey(noteBaseId), ForeignKey(fieldId), value)
        initNewEntity(item)
        saveEntity(item)
        return item
    }

    fun getItemsByNote(noteId: String): List<KtCustomFieldItem> {
        return getDao()?.findByNoteId(noteId) ?: emptyList()
    }

    fun findItem(noteId: String, customFieldId: String): KtCustomFieldItem? {
        return getDao()?.findByNoteAndField(noteId, customFieldId)
    }

    fun buildFieldModel(customField: KtCustomField, noteId: String): CustomFieldModel {
        // A field with no id is looked up with an empty id. A missing item gives an empty value
        // and a null itemId, and saveFieldModels later reads that null itemId as a new item.
        val fieldId = customField.id ?: ""
        val item = findItem(noteId, fieldId)
        val value = item?.value ?: ""
        return CustomFieldModel(noteId, fieldId, customField.title, customField.type, value, customField.template, item?.id)
    }

    fun saveFieldModels(customFieldModels: List<CustomFieldModel>?) {
        if (customFieldModels.isNullOrEmpty()) return
        // Items that cannot be found are skipped
        val items = customFieldModels.mapNotNull { model ->
            val itemId = model.itemId
            // A non-empty itemId whose row no longer exists yields null here, and mapNotNull drops
            // it. A null or empty itemId creates a new item instead.
            val item = if (!itemId.isNullOrEmpty()) {
                findById(itemId)
            } else {
                KtCustomFieldItem().also { initNewEntity(it) }
            }
            item?.noteBaseId = ForeignKey(model.noteId)
            item?.customFieldId = ForeignKey(model.customFieldId)
            item?.value = model.value
            item
        }
        saveEntityList(items)
    }
}
