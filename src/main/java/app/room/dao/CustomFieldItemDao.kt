/*
 * Custom field values per note: all items of a note, or the one item for a note and a field, which
 * may be null.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.customfields.KtCustomFieldItem

interface CustomFieldItemDao : EntityDao<KtCustomFieldItem> {

    fun findByNoteId(noteId: String?): List<KtCustomFieldItem>

    fun findByNoteAndField(noteId: String?, customFieldId: String?): KtCustomFieldItem?

}
