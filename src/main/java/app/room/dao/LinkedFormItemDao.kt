/*
 * Links between note bases and form items: mark one link deleted, list a note base's links, or
 * find note base ids by form item.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.notes.KtLinkedFormItem

interface LinkedFormItemDao : EntityDao<KtLinkedFormItem> {

    fun markDeleted(noteBaseId: String?, formItemId: String?)

    fun getAllByNoteBaseId(noteBaseId: String?): List<KtLinkedFormItem>

    fun getNoteBaseIdsByFormItemId(formItemId: String?): List<String>

}
