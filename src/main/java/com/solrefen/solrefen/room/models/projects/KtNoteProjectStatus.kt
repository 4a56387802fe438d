/*
 * Ties an action status to a project through a foreign key and adds a disabled flag, reporting the
 * type name NoteProjectStatus.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.ActionStatus
import app.model.ForeignKey
import json.JsonFieldName

class KtNoteProjectStatus(
    @JsonFieldName("Project")
    val projectId: ForeignKey? = null,
    @JsonFieldName("IsDisabled")
    val isDisabled: Boolean? = false
) : ActionStatus() {


    override fun getTypeName(): String {
        return "NoteProjectStatus"
    }

    /**
     * Unlike the other models here, the string form is just the inherited name, or empty when that
     * is null, rather than a dump of the fields.
     */
    override fun toString(): String {
        return name ?: ""
    }

    /**
     * Equality uses the status id, project and disabled flag, so different statuses of the same
     * project compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtNoteProjectStatus) return false

        if (id != other.id) return false
        if (projectId != other.projectId) return false
        if (isDisabled != other.isDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three values that equals compares, so equal statuses share a hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (isDisabled?.hashCode() ?: 0)
        return result
    }


    companion object
}
