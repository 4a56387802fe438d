/*
 * Describes a section rule of a form template with its archive state; it is always visible and
 * setVisible has no effect. Equality and hashCode use template id, archive flag and archive date
 * rather than id, so rules that differ only in id are equal.
 */
package com.solrefen.solrefen.room.models.form

import json.JsonFieldName
import app.model.RepeatableFormField
import java.util.Date

class KtFormSectionRule(
        @JsonFieldName("FormTemplateId") var formTemplateId: String? = null,
        @JsonFieldName("IsArchived") var isArchived: Boolean? = false,
        @JsonFieldName("ArchivedDate") var archivedDate: Date? = null
) : RepeatableFormField() {

    override fun getTypeName(): String = "FormSectionRule"

    override fun isVisible(): Boolean = true

    override fun setVisible(visible: Boolean) {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is KtFormSectionRule) return false

        if (formTemplateId != other.formTemplateId) return false
        if (isArchived != other.isArchived) return false
        if (archivedDate != other.archivedDate) return false

        return true
    }

    /**
     * Hashes the same three fields equals compares, with null as 0, so equal rules have equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = formTemplateId?.hashCode() ?: 0
        result = 31 * result + (isArchived?.hashCode() ?: 0)
        result = 31 * result + (archivedDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFormSectionRule(formTemplateId=$formTemplateId, isArchived=$isArchived, archivedDate=$archivedDate)"
    }
}
