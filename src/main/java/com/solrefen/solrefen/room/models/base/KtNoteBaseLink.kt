/*
 * Models a link between two note bases, with JSON keys set by JsonFieldName, and labels itself by
 * the two ids.
 */
package com.solrefen.solrefen.room.models.base

import app.model.LabeledItem
import json.JsonFieldName

class KtNoteBaseLink : LabeledItem() {

    @JsonFieldName("NoteBaseId")
    var noteBaseId: String? = null

    @JsonFieldName("LinkedNoteBaseId")
    var linkedNoteBaseId: String? = null

    @JsonFieldName("LinkType")
    var linkType: Int? = 0

    /**
     * Joins the ids that are present with a comma: "a" and "b" give "a, b", only the linked id "b"
     * gives "b", and neither gives an empty string.
     */
    override fun getLabel(): String {
            var label = noteBaseId ?: ""
            linkedNoteBaseId?.let {
                label += if (label.isNotEmpty()) ", $it" else it
            }
            return label
        }

    override fun getTypeName(): String = "NoteBaseLink"
}
