package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.model.ForeignKey
import app.room.dao.LinkedFormItemDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.notes.KtLinkedFormItem

class LinkedFormItemRepository : BaseRepository<KtLinkedFormItem>() {

    override fun getDao(): LinkedFormItemDao? {
        return SolrefenDatabase.instance?.linkedFormItemDao()
    }

    override fun getEntityClass(): Class<KtLinkedFormItem> {
        return KtLinkedFormItem::class.java
    }

    override fun getLogTag(): String {
        return "LinkedFormItemRepositoryKt"
    }

    /**
     * Linked form items are never persisted through the bulk save; they are written through
     * createLinkedFormItem instead.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Intentionally empty: nothing is saved here
    }

    /**
     * Get all linked form items for a specific note.
     */
    fun getLinkedFormItems(noteId: String): List<KtLinkedFormItem> {
        // A null DAO yields an empty list instead of null.
        return getDao()?.getAllByNoteBaseId(noteId) ?: emptyList()
    }

    /**
     * Create a new linked form item.
     */
    fun createLinkedFormItem(noteBaseId: String?, parentNoteId: String?, formItemId: String?): KtLinkedFormItem {
        val linkedFormItem = KtLinkedFormItem()
        initNewEntity(linkedFormItem)
        linkedFormItem.noteBaseId = noteBaseId
        linkedFormItem.parentNoteId = parentNoteId
        // A null formItemId still produces a ForeignKey object.
        linkedFormItem.formItemId = ForeignKey(formItemId)

        saveEntity(linkedFormItem)

        return linkedFormItem
    }

    /**
     * Remove the link between a note and a form item.
     */
    fun removeLink(noteBaseId: String, formItemId: String) {
        // Deletes by the pair of note and form item, so only that link is removed.
        getDao()?.markDeleted(noteBaseId, formItemId)
    }

    /**
     * Get the note IDs that are linked to a form item.
     */
    fun getNoteIdsByFormItem(formItemId: String): List<String> {
        // Returns an empty list when the DAO is unavailable.
        return getDao()?.getNoteBaseIdsByFormItemId(formItemId) ?: emptyList()
    }

}
