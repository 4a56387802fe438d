/*
 * Describes a signature requirement of a form template, with its title, archive state and whether
 * it is mandatory. Its label is always empty, and equals and hashCode compare the four declared
 * fields rather than id.
 */
package com.solrefen.solrefen.room.models.form

import json.JsonFieldName
import app.model.BaseFormItem
import java.util.Date

class KtFormSignatureRule(
    @JsonFieldName("Title") var title: String? = null,
    @JsonFieldName("IsArchived") var isArchived: Boolean? = false,
    @JsonFieldName("ArchivedDate") var archivedDate: Date? = null,
    @JsonFieldName("IsMandatory") var isMandatory: Boolean? = false
) : BaseFormItem() {

    /**
     * Returns an empty label even when title is set.
     */
    override fun getLabel(): String = ""

    override fun getTypeName(): String = "FormSignatureRule"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtFormSignatureRule) return false

        if (title != other.title) return false
        if (isArchived != other.isArchived) return false
        if (archivedDate != other.archivedDate) return false
        if (isMandatory != other.isMandatory) return false

        return true
    }

    /**
     * Hashes the four fields that equals compares, with null as 0, so equal rules share a hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (isArchived?.hashCode() ?: 0)
        result = 31 * result + (archivedDate?.hashCode() ?: 0)
        result = 31 * result + (isMandatory?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFormSignatureRule(title=$title, isArchived=$isArchived, archivedDate=$archivedDate, isMandatory=$isMandatory)"
    }


}
