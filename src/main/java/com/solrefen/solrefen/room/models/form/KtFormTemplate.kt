/*
 * Holds one form template as plain properties, with nested lists of questions, section rules,
 * signature rules and template tags, and gives it value semantics. Every property has a default,
 * so an instance can be built empty and filled in later. equals, hashCode and toString all walk
 * the same thirteen properties in the same order, and getLabel builds a short text from the
 * language and creator keys.
 */
package com.solrefen.solrefen.room.models.form

import app.model.BaseFormItem
import app.model.ForeignKey
import java.util.Date
import json.JsonFieldName

/**
 * Each constructor property carries a JsonFieldName that can differ from its Kotlin name, for
 * example Questions for formQuestions and Creator for creatorId; the nullable Int and Boolean
 * properties default to 0 or false rather than null.
 */
class KtFormTemplate(
        @field:JsonFieldName("Type")
        var templateType: Int? = 0,

        @field:JsonFieldName("Subject")
        var subject: String? = null,

        @field:JsonFieldName("Language")
        var language: ForeignKey? = null,

        @field:JsonFieldName("IsArchived")
        var isArchived: Boolean? = false,

        @field:JsonFieldName("ArchivedDate")
        var archivedDate: Date? = null,

        @field:JsonFieldName("IsSignatureAllowed")
        var isSignatureAllowed: Boolean? = false,

        @field:JsonFieldName("Creator")
        var creatorId: ForeignKey? = null,

        @field:JsonFieldName("Company")
        var companyId: ForeignKey? = null,

        @field:JsonFieldName("MustDisplayElementsCode")
        var mustDisplayElementsCode: Boolean? = false,

        @field:JsonFieldName("Questions")
        var formQuestions: List<KtFormQuestion>? = null,

        @field:JsonFieldName("SectionRules")
        var formSectionRules: List<KtFormSectionRule>? = null,

        @field:JsonFieldName("SignatureRules")
        val formSignatureRules: List<KtFormSignatureRule>? = null,

        @field:JsonFieldName("FormTemplateTags")
        val templateTags: List<KtTemplateTag>? = null,
) : BaseFormItem() {

    override fun getTypeName(): String {
        return "FormTemplate"
    }

    /**
     * Starts from the language id, or empty text when language is null, then appends the creator
     * id, adding a comma separator only when the text is not already empty. With language id fr
     * and creator id 42 the result is fr, 42; with no language it is 42; with neither it is empty.
     */
    override fun getLabel(): String {
            var label = language?.id ?: ""
            creatorId?.let {
                if (label.isNotEmpty()) {
                    label += ", ${it.id}"
                } else {
                    label += it.id
                }
            }

            return label
        }

    /**
     * Compares only the properties declared in this class; the list properties compare element by
     * element, so the result also depends on equals in the question, rule and tag types.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtFormTemplate) return false

        if (templateType != other.templateType) return false
        if (subject != other.subject) return false
        if (language != other.language) return false
        if (isArchived != other.isArchived) return false
        if (archivedDate != other.archivedDate) return false
        if (isSignatureAllowed != other.isSignatureAllowed) return false
        if (creatorId != other.creatorId) return false
        if (companyId != other.companyId) return false
        if (mustDisplayElementsCode != other.mustDisplayElementsCode) return false
        if (formQuestions != other.formQuestions) return false
        if (formSectionRules != other.formSectionRules) return false
        if (formSignatureRules != other.formSignatureRules) return false
        if (templateTags != other.templateTags) return false

        return true
    }

    /**
     * Mixes the same properties as equals in the same order, counting null as 0 and multiplying by
     * 31 at each step, so equal templates hash alike; since most properties are var, changing one
     * after storing the object in a hashed collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = templateType?.hashCode() ?: 0
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (isArchived?.hashCode() ?: 0)
        result = 31 * result + (archivedDate?.hashCode() ?: 0)
        result = 31 * result + (isSignatureAllowed?.hashCode() ?: 0)
        result = 31 * result + (creatorId?.hashCode() ?: 0)
        result = 31 * result + (companyId?.hashCode() ?: 0)
        result = 31 * result + (mustDisplayElementsCode?.hashCode() ?: 0)
        result = 31 * result + (formQuestions?.hashCode() ?: 0)
        result = 31 * result + (formSectionRules?.hashCode() ?: 0)
        result = 31 * result + (formSignatureRules?.hashCode() ?: 0)
        result = 31 * result + (templateTags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFormTemplate(templateType=$templateType, subject=$subject, language=$language, isArchived=$isArchived, archivedDate=$archivedDate, isSignatureAllowed=$isSignatureAllowed, creatorId=$creatorId, companyId=$companyId, mustDisplayElementsCode=$mustDisplayElementsCode, formQuestions=$formQuestions, formSectionRules=$formSectionRules, formSignatureRules=$formSignatureRules, templateTags=$templateTags)"
    }


    companion object {

    }
}
