/*
 * Models one user's link to a meeting: presence, ownership, signature, display order and access
 * level, mapped to JSON field names. Nullable flags and numbers have ...Value getters that turn
 * null into a default. Equality and hashing cover the ten constructor properties only. The label
 * joins the user and meeting key ids.
 */
package com.solrefen.solrefen.room.models.meetings

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName
import java.util.Date

class KtMeetingConcern(
    @JsonFieldName("User")
    var userId: ForeignKey? = null,
    @JsonFieldName("PresenceStatus")
    var presenceStatus: Int? = 0,
    @JsonFieldName("Meeting")
    var meetingId: ForeignKey? = null,
    @JsonFieldName("IsOwner")
    var isOwner: Boolean? = false,
    @JsonFieldName("IsDisabled")
    var isDisabled: Boolean? = false,
    @JsonFieldName("Signature")
    var signature: String? = null,
    @JsonFieldName("SignatureDate")
    var signatureDate: Date? = null,
    @JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0,
    @JsonFieldName("Miscellaneous")
    var miscellaneous: String? = null,
    @JsonFieldName("AccessRightLevel")
    var accessRightLevel: Int? = 0
) : LabeledItem() {

    /**
     * Null isDisabled or isOwner reads as false, and null displayOrder or accessRightLevel reads
     * as 0, matching the constructor defaults. presenceStatus has no such getter and must be
     * null-checked by callers.
     */
    val isDisabledValue
        get() = isDisabled ?: false

    val isOwnerValue
        get() = isOwner ?: false

    val displayOrderValue
        get() = displayOrder ?: 0

    val accessRightLevelValue
        get() = accessRightLevel ?: 0

    companion object {}

    /**
     * Compares the ten constructor properties with nullable equality. Fields inherited from
     * LabeledItem are ignored, so two concerns differing only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtMeetingConcern) return false

        if (userId != other.userId) return false
        if (presenceStatus != other.presenceStatus) return false
        if (meetingId != other.meetingId) return false
        if (isOwner != other.isOwner) return false
        if (isDisabled != other.isDisabled) return false
        if (signature != other.signature) return false
        if (signatureDate != other.signatureDate) return false
        if (displayOrder != other.displayOrder) return false
        if (miscellaneous != other.miscellaneous) return false
        if (accessRightLevel != other.accessRightLevel) return false

        return true
    }

    /**
     * Uses the same order and 31-multiplier fold as KtMeeting. A null property contributes 0,
     * keeping the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + presenceStatus.hashCode()
        result = 31 * result + meetingId.hashCode()
        result = 31 * result + isOwner.hashCode()
        result = 31 * result + isDisabled.hashCode()
        result = 31 * result + signature.hashCode()
        result = 31 * result + signatureDate.hashCode()
        result = 31 * result + displayOrder.hashCode()
        result = 31 * result + miscellaneous.hashCode()
        result = 31 * result + accessRightLevel.hashCode()
        return result
    }

    override fun toString(): String {
        return "KtMeetingConcern(userId=$userId, presenceStatus=$presenceStatus, meetingId=$meetingId, isOwner=$isOwner" +
            ", isDisabled=$isDisabled, signature=$signature, signatureDate=$signatureDate, displayOrder=$displayOrder" +
            ", miscellaneous=$miscellaneous, accessRightLevel=$accessRightLevel)"
    }

    /**
     * Builds "userId, meetingId" from the two key ids, adding the separator only when the first
     * part is non-empty. For example, with user id "u1" and meeting id "m1" the label is "u1, m1".
     * With only the meeting set it is "m1", and with neither set it is "".
     */
    override fun getLabel(): String {
        var s = userId?.id ?: ""
        meetingId?.let {
            if (s.isNotEmpty()) s += ", "
            s += it.id
        }
        return s
    }

    override fun getTypeName(): String = "MeetingConcern"
}
