/*
 * Links a note to a form item, with the JSON field FormId stored in parentNoteId and the item held
 * as a foreign key. Equality and hash use all three properties, while the label shows only the
 * note id and the item.
 */
package com.solrefen.solrefen.room.models.notes

import app.model.ForeignKey
import app.model.LabeledItem

import json.JsonFieldName

class KtLinkedFormItem(
    @field:JsonFieldName("NoteId") var noteBaseId: String? = null,
    @field:JsonFieldName("FormId") var parentNoteId: String? = null,
    @field:JsonFieldName("FormItem") var formItemId: ForeignKey? = null,
) : LabeledItem() {

    companion object {
        /**
         * This is one above KtNote.typeCount, so it is 4 when that is 3. Reading it initializes
         * KtNote's companion.
         */
        private val typeCount = KtNote.typeCount + 1
    }

    override fun getTypeName(): String = "LinkedFormItem"

    override fun getLabel(): String {
            // An empty noteBaseId leaves label empty, so formItemId gets no comma. The key is
            // printed through its own toString in the template.
            var label = ""
            noteBaseId?.let {
                label += it
            }
            formItemId?.let {
                label += if (label.isEmpty()) "$it" else ", $it"
            }
            return label
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtLinkedFormItem) return false

        if (this.noteBaseId != other.noteBaseId) return false
        if (this.parentNoteId != other.parentNoteId) return false
        if (this.formItemId != other.formItemId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = noteBaseId.hashCode()
        result = 31 * result + parentNoteId.hashCode()
        result = 31 * result + formItemId.hashCode()

        return result
    }

    override fun toString(): String {
        return "KtLinkedFormItem(noteBaseId=$noteBaseId, parentNoteId=$parentNoteId, formItemId=${formItemId})"
    }
}
