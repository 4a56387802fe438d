/*
 * Stores one value of a custom field for a note, and labels itself by the note and custom field
 * keys.
 */
package com.solrefen.solrefen.room.models.customfields

import app.model.ForeignKey
import app.model.LabeledItem
import com.solrefen.solrefen.room.models.notes.KtNote
import kotlin.jvm.JvmField
import json.JsonFieldName

data class KtCustomFieldItem(
    @JsonFieldName("Note")
    var noteBaseId: ForeignKey? = null,
    @JsonFieldName("CustomField")
    var customFieldId: ForeignKey? = null,
    @JsonFieldName("Value")
    var value: String? = null
) : LabeledItem() {

    /**
     * Note key "n1" and field key "f1" give "n1, f1". A missing key is left out, along with its
     * comma.
     */
    override fun getLabel(): String {
            var label = noteBaseId?.id ?: ""
            customFieldId?.let {
                label += if (label.isNotEmpty()) ", ${it.id}" else it.id
            }
            return label
        }

    override fun getTypeName(): String = "CustomFieldItem"

    companion object {
        /**
         * Set to one past KtNote.typeCount, read once when the companion is initialized.
         */
        @JvmField
        val ID_OFFSET = KtNote.typeCount + 1
    }
}
