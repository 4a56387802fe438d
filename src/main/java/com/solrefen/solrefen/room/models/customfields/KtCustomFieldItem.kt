package com.solrefen.solrefen.room.models.customfields

import app.model.ForeignKey
import app.model.LabeledItem
import com.solrefen.solrefen.room.models.notes.KtNote
import kotlin.jvm.JvmField
import serialization.JsonFieldName

data class KtCustomFieldItem(
    @JsonFieldName("Note")
    var noteBaseId: ForeignKey? = null,
    @JsonFieldName("CustomField")
    var customFieldId: ForeignKey? = null,
    @JsonFieldName("Value")
    var value: String? = null
) : LabeledItem() {

    override val label: String
        get() {
            // Note id first, then custom field id after ", " when both exist, e.g. "n1, c1".
            var label = noteBaseId?.id ?: ""
            customFieldId?.let {
                label += if (label.isNotEmpty()) ", ${it.id}" else it.id
            }
            return label
        }

    override val entityName: String
        get() = "CustomFieldItem"

    companion object {
        /**
         * Placed one past the offset in KtNote, so the two offsets never collide.
         */
        @JvmField
        val ID_OFFSET = KtNote.ID_OFFSET + 1
    }
}
