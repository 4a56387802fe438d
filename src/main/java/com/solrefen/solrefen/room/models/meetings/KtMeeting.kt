/*
 * Models one meeting as a JSON-mapped form item that carries its concern and document child lists,
 * its location, date and project key, plus several nullable flags and codes. Each nullable flag or
 * code has a matching ...Value getter that turns null into a default, so callers can use plain
 * values. equals, hashCode and toString are hand-written over every constructor property,
 * isPreload included. getLabel and getTypeName supply the label and type name that BaseFormItem
 * asks for. The companion exposes a fixed count, and KtMeetingDocument builds its own count from
 * it.
 */
package com.solrefen.solrefen.room.models.meetings

import app.model.BaseFormItem
import app.model.ForeignKey
import com.solrefen.solrefen.utils.ArrayUtils
import json.JsonFieldName
import java.util.Date

/**
 * Each annotated property is read and written under the quoted JSON name. isPreload has no
 * JsonFieldName annotation and is the only non-nullable property, defaulting to false.
 */
class KtMeeting(
    @JsonFieldName("MeetingConcerns")
    var meetingConcerns: List<KtMeetingConcern>? = null,
    @JsonFieldName("MeetingDocuments")
    var meetingDocuments: List<KtMeetingDocument>? = null,
    @JsonFieldName("Title")
    var title: String? = null,
    @JsonFieldName("Code")
    var code: String? = null,
    @JsonFieldName("Comment")
    var comment: String? = null,
    @JsonFieldName("Building")
    var building: String? = null,
    @JsonFieldName("Floor")
    var floor: String? = null,
    @JsonFieldName("Date")
    var date: Date? = null,
    @JsonFieldName("Project")
    var projectId: ForeignKey? = null,
    @JsonFieldName("Occurrence")
    var occurrence: Int? = 0,
    @JsonFieldName("IsArchived")
    var isArchived: Boolean? = false,
    @JsonFieldName("Type")
    var type: Int? = 0,
    @JsonFieldName("Header")
    var header: String? = null,
    @JsonFieldName("Footer")
    var footer: String? = null,
    @JsonFieldName("Remarks")
    var remarks: String? = null,
    @JsonFieldName("IsPublic")
    var isPublic: Boolean? = false,
    @JsonFieldName("IsSystem")
    var isSystem: Boolean? = false,
    @JsonFieldName("NumberingType")
    var numberingType: Int? = 0,
    var isPreload: Boolean = false
) : BaseFormItem() {

    /**
     * Each ...Value getter returns the same default the constructor gives its property whenever
     * the property is null. For example, occurrence set to null from input reads as
     * occurrenceValue 0, and isArchived null reads as false.
     */
    val numberingTypeValue
        get() = numberingType ?: 0

    val occurrenceValue
        get() = occurrence ?: 0

    val isArchivedValue
        get() = isArchived ?: false

    val isPublicValue
        get() = isPublic ?: false

    val isSystemValue
        get() = isSystem ?: false

    companion object {

        private val DEFAULT_COUNTS = intArrayOf(0, 0)

        /**
         * Computed once, when the companion is initialised, from DEFAULT_COUNTS plus one. Changing
         * the array changes this count and also KtMeetingDocument.count, which adds one more on
         * top.
         */
        private val COUNT: Int = ArrayUtils.sum(DEFAULT_COUNTS) + 1

        val count: Int
            get() {
                return COUNT
            }
    }

    /**
     * Two meetings are equal only when all nineteen constructor properties match, with nullable
     * comparison, so two nulls count as equal. Properties inherited from BaseFormItem are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtMeeting) return false

        if (meetingConcerns != other.meetingConcerns) return false
        if (meetingDocuments != other.meetingDocuments) return false
        if (title != other.title) return false
        if (code != other.code) return false
        if (comment != other.comment) return false
        if (building != other.building) return false
        if (floor != other.floor) return false
        if (date != other.date) return false
        if (projectId != other.projectId) return false
        if (occurrence != other.occurrence) return false
        if (isArchived != other.isArchived) return false
        if (type != other.type) return false
        if (header != other.header) return false
        if (footer != other.footer) return false
        if (remarks != other.remarks) return false
        if (isPublic != other.isPublic) return false
        if (isSystem != other.isSystem) return false
        if (numberingType != other.numberingType) return false
        if (isPreload != other.isPreload) return false

        return true
    }

    /**
     * Folds each property in with 31 * result + hash, in the same order as equals. Nullable
     * hashCode yields 0 for null, so objects that equals treats as equal always hash alike.
     * isPreload adds 1 when true and 0 when false.
     */
    override fun hashCode(): Int {
        var result = meetingConcerns.hashCode()
        result = 31 * result + meetingDocuments.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + building.hashCode()
        result = 31 * result + floor.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + occurrence.hashCode()
        result = 31 * result + isArchived.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + footer.hashCode()
        result = 31 * result + remarks.hashCode()
        result = 31 * result + isPublic.hashCode()
        result = 31 * result + isSystem.hashCode()
        result = 31 * result + numberingType.hashCode()
        result = 31 * result + (if (isPreload) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Fields print in constructor order, and the concern and document lists print through
        // their elements' own toString.
        return "KtMeeting(meetingConcerns=$meetingConcerns, meetingDocuments=$meetingDocuments, title=$title, code=$code" +
            ", comment=$comment, building=$building, floor=$floor, date=$date, projectId=$projectId" +
            ", occurrence=$occurrence, isArchived=$isArchived, type=$type, header=$header" +
            ", footer=$footer, remarks=$remarks, isPublic=$isPublic, isSystem=$isSystem, numberingType=" +
            "$numberingType, isPreload=$isPreload)"
    }

    /**
     * The label is the project key's id, or an empty string when projectId is null.
     */
    override fun getLabel(): String {
        return projectId?.id ?: ""
    }

    override fun getTypeName(): String = "Meeting"
}
