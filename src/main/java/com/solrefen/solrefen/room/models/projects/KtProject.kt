/*
 * Holds a project's code, flags, logo URL, visibility list, name and dates as a labeled item with
 * type name Project and an empty label. Most properties map to JSON field names through
 * annotations, but lastSyncDate and isSelected carry none. The two helpers turn nullable flags
 * into plain booleans, and equality and hashing cover all fourteen constructor properties.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.LabeledItem
import json.JsonFieldName
import java.util.Date

/**
 * fromDemo defaults to true while the other flags default to false, and lastOpenedDate defaults to
 * the moment of construction, so two default-built projects made at different milliseconds are
 * unequal.
 */
class KtProject(
    @JsonFieldName("Code")
    var code: String? = null,

    @JsonFieldName("IsActive")
    var isActive: Boolean? = false,

    @JsonFieldName("FromDemo")
    var fromDemo: Boolean? = true,

    @JsonFieldName("HasToBeSynced")
    var hasToBeSynced: Boolean? = false,

    @JsonFieldName("LogoUrl")
    var logoUrl: String? = null,

    @JsonFieldName("Visibilities")
    val visibilities: List<KtProjectVisibility>? = null,

    @JsonFieldName("Name")
    var name: String? = null,

    @JsonFieldName("EntityCreationDate")
    var entityCreationDate: Date? = null,

    @JsonFieldName("StartDate")
    var startDate: Date? = null,

    @JsonFieldName("EndDate")
    var endDate: Date? = null,
    @JsonFieldName("LastOpenedDate")
    var lastOpenedDate: Date? = Date(),

    @JsonFieldName("HideParticipantVisibility")
    var hideParticipantVisibility: Boolean? = false,

    var lastSyncDate: Date? = null,

    var isSelected: Boolean? = false
) : LabeledItem() {

    // A missing value counts as not active
    fun isProjectActive(): Boolean {
        return isActive == true
    }

    // A missing value counts as not needing a sync
    fun isHasToBeSynced(): Boolean {
        return hasToBeSynced == true
    }

    override fun getTypeName(): String {
        return "Project"
    }

    override fun getLabel(): String {
        return ""
    }

    override fun toString(): String {
        return "KtProject(code=$code, isActive=$isActive, fromDemo=$fromDemo, hasToBeSynced=$hasToBeSynced, logoUrl=$logoUrl, visibilities=$visibilities, name=$name, entityCreationDate=$entityCreationDate, startDate=$startDate, endDate=$endDate, lastOpenedDate=$lastOpenedDate, hideParticipantVisibility=$hideParticipantVisibility, lastSyncDate=$lastSyncDate, isSelected=$isSelected)"
    }

    /**
     * Dates compare by their millisecond value through Date.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtProject) return false

        if (code != other.code) return false
        if (isActive != other.isActive) return false
        if (fromDemo != other.fromDemo) return false
        if (hasToBeSynced != other.hasToBeSynced) return false
        if (logoUrl != other.logoUrl) return false
        if (visibilities != other.visibilities) return false
        if (name != other.name) return false
        if (entityCreationDate != other.entityCreationDate) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (lastOpenedDate != other.lastOpenedDate) return false
        if (hideParticipantVisibility != other.hideParticipantVisibility) return false
        // lastSyncDate and isSelected also count, so changing either of these vars changes both
        // equality and the hash.
        if (lastSyncDate != other.lastSyncDate) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next property's hash, with 0
        // for null; code "A" (hash 65) and isActive true (hash 1231) give 31 * 65 + 1231 = 3246
        // before the other twelve fields are folded in.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (fromDemo?.hashCode() ?: 0)
        result = 31 * result + (hasToBeSynced?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (visibilities?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (entityCreationDate?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (lastOpenedDate?.hashCode() ?: 0)
        result = 31 * result + (hideParticipantVisibility?.hashCode() ?: 0)
        result = 31 * result + (lastSyncDate?.hashCode() ?: 0)
        result = 31 * result + (isSelected?.hashCode() ?: 0)
        return result
    }


    companion object
}
