package app.room.dao

import com.solrefen.solrefen.room.models.notes.KtLinkedFormItem

/**
 * listNotesForFormItem returns only note ids as Strings.
 */
interface LinkedFormItemDao : EntityDao<KtLinkedFormItem> {

    fun listLinkedItemsForNote(noteId: String): MutableList<KtLinkedFormItem>

    fun listNotesForFormItem(formItemId: String): MutableList<String>

    fun linkNoteToFormItem(noteBaseId: String, formItemId: String)
}
