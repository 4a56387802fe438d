/*
 * Carries the id of the project a parent cell belongs to, on top of the inherited code data, and
 * reports the type name ParentCell.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.CodeItem
import json.JsonFieldName

class KtParentCell(
    @JsonFieldName("ProjectId")
    val projectId: String? = null

) : CodeItem() {


    override fun getTypeName(): String {
        return "ParentCell"
    }

    override fun toString(): String {
        return "KtParentCell(projectId=$projectId)"
    }

    /**
     * Two cells are equal whenever their project ids match, including when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtParentCell) return false

        if (projectId != other.projectId) return false

        return true
    }

    override fun hashCode(): Int {
        return projectId?.hashCode() ?: 0
    }


    companion object
}
