/*
 * Represents a user assigned to a note, with an optional tag, as a LabeledItem keyed for JSON by
 * the annotations. Its typeId is derived from KtNote.typeCount, equality and hashing use note,
 * userId and tag, and the label puts the user id before the note id.
 */
package com.solrefen.solrefen.room.models.notes

import app.model.ForeignKey
import app.model.LabeledItem
import com.solrefen.solrefen.utils.ArrayUtils
import json.JsonFieldName

class KtNoteInCharge(

    @JsonFieldName("Note")
    var note: ForeignKey? = null,

    @JsonFieldName("UserId")
    var userId: String? = null,

    @JsonFieldName("Tag")
    var tag: String? = null
) : LabeledItem() {
    companion object {
        /**
         * Lists the type ids this class depends on; with a KtNote.typeCount of 5 the largest entry
         * is 5, so typeId is 6.
         */
        private val typeIds = intArrayOf(
            0,
            KtNote.typeCount
        )

        // One above the highest type id it depends on
        @JvmStatic
        val typeId = ArrayUtils.max(KtNoteInCharge.typeIds) + 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtNoteInCharge) return false
        if (note != other.note) return false
        if (userId != other.userId) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = note.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    override fun getLabel(): String {
        // The user id comes first here, so user "u1" and note "N1" give "u1, N1".
        var label = userId ?: ""
        note?.let { label += "${if (label.isNotEmpty()) ", " else ""}${it.id}" }
        return label
    }

    override fun getTypeName(): String {
        return "NoteInCharge"
    }

    override fun toString(): String {
        return "KtNoteInCharge(noteId=$note, userId=$userId, tag=$tag)"
    }
}
