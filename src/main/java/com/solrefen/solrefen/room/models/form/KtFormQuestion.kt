/*
 * Describes a question of a form template, with its archive state and the section rule it belongs
 * to; it is always visible and ignores setVisible. Unlike items and sections, equality and
 * hashCode use the four declared fields, not id, so two questions with different ids but matching
 * fields are equal.
 */
package com.solrefen.solrefen.room.models.form

import json.JsonFieldName
import app.model.FormItemSettings
import java.util.Date

class KtFormQuestion(
        @JsonFieldName("FormTemplateID") var formTemplateId: String? = null,
        @JsonFieldName("IsArchived") var isArchived: Boolean? = false,
        @JsonFieldName("ArchivedDate") var archivedDate: Date? = null,
        @JsonFieldName("SectionRuleId") var sectionRuleId: String? = null
) : FormItemSettings() {

    override fun isVisible(): Boolean = true

    override fun setVisible(visible: Boolean) {}

    override fun getTypeName(): String = "FormQuestion"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is KtFormQuestion) return false

        if (formTemplateId != other.formTemplateId) return false
        if (isArchived != other.isArchived) return false
        if (archivedDate != other.archivedDate) return false
        if (sectionRuleId != other.sectionRuleId) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, with the usual 31 multiplier and null
     * hashing to 0.
     */
    override fun hashCode(): Int {
        var result = formTemplateId?.hashCode() ?: 0
        result = 31 * result + (isArchived?.hashCode() ?: 0)
        result = 31 * result + (archivedDate?.hashCode() ?: 0)
        result = 31 * result + (sectionRuleId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFormQuestion(formTemplateId=$formTemplateId, isArchived=$isArchived, archivedDate=$archivedDate, sectionRuleId=$sectionRuleId)"
    }

}
