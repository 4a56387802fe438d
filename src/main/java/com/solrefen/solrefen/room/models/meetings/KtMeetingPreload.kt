/*
 * Records a meeting id as a local entity to upload. Equality and hashing depend on meetingId
 * alone, so fields inherited from LocalEntityToUploadRecord are ignored.
 */
package com.solrefen.solrefen.room.models.meetings

import app.model.LocalEntityToUploadRecord

class KtMeetingPreload(
    var meetingId: String? = ""
) : LocalEntityToUploadRecord() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtMeetingPreload) return false

        if (meetingId != other.meetingId) return false

        return true
    }

    /**
     * The id defaults to an empty string rather than null. If it is set to null, the nullable
     * hashCode gives 0.
     */
    override fun hashCode(): Int {
        return meetingId.hashCode()
    }

    override fun toString(): String {
        return "KtMeetingPreload(meetingId=$meetingId)"
    }
}
