/*
 * Extends Note with a cell, status, problem location, form item id, parent note and linked form
 * items, each mapped to a JSON field. Its companion derives typeCount from fixed numbers and
 * KtMeeting.count, and KtNoteComment and KtLinkedFormItem build their own numbers on it. getLabel
 * reads mostly inherited Note properties, while equals and hashCode compare only the six
 * properties declared here.
 */
package com.solrefen.solrefen.room.models.notes

import app.model.ForeignKey
import app.model.Note

import com.solrefen.solrefen.room.models.meetings.KtMeeting
import com.solrefen.solrefen.utils.ArrayUtils

import json.JsonFieldName

class KtNote(
    @field:JsonFieldName("Cell") var cellId: ForeignKey? = null,
    @field:JsonFieldName("ProblemLocation") var problemLocation: Int? = 0,
    @field:JsonFieldName("Status") var statusId: ForeignKey? = null,
    @field:JsonFieldName("FormItemId") var formItemId: String? = null,
    @field:JsonFieldName("ParentNoteId") var parentNoteId: String? = null,
    @field:JsonFieldName("NoteFormItemLink") var formItems: List<KtLinkedFormItem>? = null,
) : Note() {

    /**
     * typeCount depends on KtMeeting.count; it grows only if that id exceeds 2, otherwise it is
     * 3.
     */
    companion object {
        /**
         * The fixed entries top out at 2, so only KtMeeting.count can raise the maximum. With a
         * count of 5, typeCount becomes 6.
         */
        private val linkedTypeIds = intArrayOf(
            0,
            2,
            KtMeeting.count,
            0,
            2,
            1
        )
        /**
         * Example: with KtMeeting.count equal to 1 the maximum is 2, giving 3.
         */
        val typeCount = ArrayUtils.max(linkedTypeIds) + 1
    }

    override fun getTypeName(): String = "Note"

    override fun getLabel(): String {
            // Keys are appended in a fixed order, project, meeting, issue type, from, cell,
            // status, language, joined by ", ". A project is skipped when its id is null, but the
            // others are checked only for a null object.
            var label = ""

            project?.id?.let {
                label += it
            }
            meeting?.let {
                label += if (label.isEmpty()) it.id else ", ${it.id}"
            }
            issueType?.let {
                label += if (label.isEmpty()) it.id else ", ${it.id}"
            }
            from?.let {
                label += if (label.isEmpty()) it.id else ", ${it.id}"
            }
            cellId?.let {
                label += if (label.isEmpty()) it.id else ", ${it.id}"
            }
            statusId?.let {
                label += if (label.isEmpty()) it.id else ", ${it.id}"
            }
            languageId?.let {
                label += if (label.isEmpty()) it.id else ", ${it.id}"
            }

            return label
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtNote) return false

        // Inherited Note properties, including those the label shows, are not compared here, so
        // two notes with different meetings can be equal. formItems matches element by element
        // through KtLinkedFormItem.equals.
        if (this.cellId != other.cellId) return false
        if (this.problemLocation != other.problemLocation) return false
        if (this.statusId != other.statusId) return false
        if (this.formItemId != other.formItemId) return false
        if (this.parentNoteId != other.parentNoteId) return false
        if (this.formItems != other.formItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cellId.hashCode()
        result = 31 * result + problemLocation.hashCode()
        result = 31 * result + statusId.hashCode()
        result = 31 * result + formItemId.hashCode()
        result = 31 * result + parentNoteId.hashCode()
        result = 31 * result + formItems.hashCode()

        return result
    }

    override fun toString(): String {
        return "KtNote(cellId=$cellId, problemLocation=$problemLocation, statusId=$statusId, formItemId=$formItemId, parentNoteId=$parentNoteId, formItems=$formItems)"
    }
}
