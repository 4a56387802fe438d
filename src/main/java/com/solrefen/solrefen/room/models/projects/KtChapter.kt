/*
 * Describes a chapter by display order, owning project id and disabled flag on top of the
 * inherited code-description data, and reports the type name Chapter.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.CodeDescription
import json.JsonFieldName

class KtChapter(
    @JsonFieldName("DisplayOrder")
    val displayOrder: Int? = 0,

    @JsonFieldName("ProjectId")
    val projectId: String? = null,

    @JsonFieldName("IsDisabled")
    val isDisabled: Boolean? = false
) : CodeDescription() {


    override fun getTypeName(): String {
        return "Chapter"
    }

    override fun toString(): String {
        return "KtChapter(displayOrder=$displayOrder, projectId=$projectId, isDisabled=$isDisabled)"
    }

    /**
     * Equality and the hash below compare only the three fields declared in this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtChapter) return false

        if (displayOrder != other.displayOrder) return false
        if (projectId != other.projectId) return false
        if (isDisabled != other.isDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        // With all defaults (0, null, false) the hash is 31 * (31 * 0 + 0) + false.hashCode(),
        // that is 1237.
        var result = displayOrder?.hashCode() ?: 0
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (isDisabled?.hashCode() ?: 0)
        return result
    }


    companion object
}
