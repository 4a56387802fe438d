/*
 * Models the link between a meeting and a document with a display order, as a labeled item mapped
 * to JSON names. Its companion count is derived from KtMeeting.count. Equality, hashing and the
 * label use only the meeting key, document key and order.
 */
package com.solrefen.solrefen.room.models.meetings

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName

class KtMeetingDocument(
    @JsonFieldName("Meeting")
    var meetingId: ForeignKey? = null,
    @JsonFieldName("Document")
    var documentId: ForeignKey? = null,
    @JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0
) : LabeledItem() {

    companion object {

        /**
         * Reading this triggers KtMeeting's companion initialisation and adds one to its count, so
         * it always stays one above KtMeeting.count.
         */
        private val SIZE_BASE = KtMeeting.count + 1

        val count: Int
            get() {
                return SIZE_BASE
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtMeetingDocument) return false

        if (meetingId != other.meetingId) return false
        if (documentId != other.documentId) return false
        if (displayOrder != other.displayOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = meetingId.hashCode()
        result = 31 * result + documentId.hashCode()
        result = 31 * result + displayOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "KtMeetingDocument(meetingId=$meetingId, documentId=$documentId, displayOrder=$displayOrder)"
    }

    /**
     * Joins the meeting and document key ids with ", ", dropping the separator when the meeting
     * part is empty. For example, with no meeting key it returns only the document id.
     */
    override fun getLabel(): String {
        var s = meetingId?.id ?: ""
        documentId?.let {
            if (s.isNotEmpty()) s += ", "
            s += it.id
        }
        return s
    }

    override fun getTypeName(): String = "MeetingDocument"
}
