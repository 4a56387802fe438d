/*
 * Holds a comment on a note: author, text, creation and modification dates, first, read and
 * archived flags, meeting occurrence and point number, a code, and attached drawings. Its
 * companion puts typeCount above KtNote.typeCount, and KtDrawing builds on that value, so the
 * numbers chain note, comment, drawing. The label uses only the note and author keys, while equals
 * and hashCode cover all thirteen properties, including the drawing list.
 */
package com.solrefen.solrefen.room.models.notes

import app.model.ForeignKey
import app.model.LabeledItem

import com.solrefen.solrefen.utils.ArrayUtils

import java.util.Date

import json.JsonFieldName

class KtNoteComment(
    @field:JsonFieldName("Note") var noteId: ForeignKey? = null,
    @field:JsonFieldName("FormItemId") var formItemId: String? = null,
    @field:JsonFieldName("From") var fromId: ForeignKey? = null,
    @field:JsonFieldName("Comment") var comment: String? = null,
    @field:JsonFieldName("Date") var date: Date? = null,
    @field:JsonFieldName("LastModificationDate") var lastModificationDate: Date? = null,
    @field:JsonFieldName("IsFirst") var isFirst: Boolean? = false,
    @field:JsonFieldName("IsRead") var isRead: Boolean? = false,
    @field:JsonFieldName("Drawings") var drawings: MutableList<KtDrawing>? = null,
    @field:JsonFieldName("MeetingOccurrence") var meetingOccurrence: Int? = 0,
    @field:JsonFieldName("MeetingPointNumber") var meetingPointNumber: String? = null,
    @field:JsonFieldName("IsArchived") var isArchived: Boolean? = false,
    @field:JsonFieldName("Code") var code: String? = null
) : LabeledItem() {

    companion object {
        /**
         * With KtNote.typeCount at 3, the largest entry is 3 and typeCount is 4. The 0 entry only
         * matters if KtNote.typeCount is negative.
         */
        private val linkedTypeIds = intArrayOf(
            KtNote.typeCount,
            0
        )
        val typeCount = ArrayUtils.max(linkedTypeIds) + 1
    }

    override fun getTypeName(): String = "NoteComment"

    override fun getLabel(): String {
            // A note key with a null id adds nothing, while fromId is added whenever the key
            // exists. For example, note "N7" and author "U2" give "N7, U2", and author alone gives
            // "U2".
            var label = ""
            noteId?.id?.let {
                label += it
            }
            fromId?.let {
                label += if (label.isEmpty()) it.id else ", ${it.id}"
            }
            return label
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtNoteComment) return false

        if (this.noteId != other.noteId) return false
        if (this.formItemId != other.formItemId) return false
        if (this.fromId != other.fromId) return false
        if (this.comment != other.comment) return false
        // Two Date objects for the same millisecond instant compare equal.
        if (this.date != other.date) return false
        if (this.lastModificationDate != other.lastModificationDate) return false
        if (this.isFirst != other.isFirst) return false
        if (this.isRead != other.isRead) return false
        // Drawing lists must hold equal drawings in the same order. A null list and an empty list
        // differ.
        if (this.drawings != other.drawings) return false
        if (this.meetingOccurrence != other.meetingOccurrence) return false
        if (this.meetingPointNumber != other.meetingPointNumber) return false
        if (this.isArchived != other.isArchived) return false
        if (this.code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        // This follows the equals properties in the same order, with a null property hashing to 0.
        // The list hash depends on its elements, so adding or editing a drawing changes this
        // comment's hash.
        var result = noteId.hashCode()
        result = 31 * result + formItemId.hashCode()
        result = 31 * result + fromId.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + lastModificationDate.hashCode()
        result = 31 * result + isFirst.hashCode()
        result = 31 * result + isRead.hashCode()
        result = 31 * result + drawings.hashCode()
        result = 31 * result + meetingOccurrence.hashCode()
        result = 31 * result + meetingPointNumber.hashCode()
        result = 31 * result + isArchived.hashCode()
        result = 31 * result + code.hashCode()

        return result
    }

    override fun toString(): String {
        return "KtNoteComment(noteId=$noteId, formItemId=$formItemId, fromId=$fromId, comment=$comment, date=$date, lastModificationDate=$lastModificationDate, isFirst=$isFirst, isRead=$isRead, drawings=$drawings, meetingOccurrence=$meetingOccurrence, meetingPointNumber=$meetingPointNumber, isArchived=$isArchived, code=$code)"
    }
}
