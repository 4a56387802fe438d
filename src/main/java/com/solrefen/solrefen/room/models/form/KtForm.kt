/*
 * Holds a form record deserialized from JSON, with the JSON key for each field given by its
 * JsonFieldName annotation; roomName has none. It extends Note, supplies its own label and type
 * name, and defines value equality over the fields declared here. The nested item, section and
 * signature lists take part in equals and hashCode through their own list equality. Two forms
 * therefore match only when those lists hold equal elements in the same order.
 */
package com.solrefen.solrefen.room.models.form

import app.model.ForeignKey
import app.model.Note
import json.JsonFieldName
import java.util.Date

class KtForm(
        @JsonFieldName("Status") var formStatus: Int? = 0,
        @JsonFieldName("Type") var templateType: Int? = 0,
        @JsonFieldName("language") var language: app.model.ForeignKey? = null,
        @JsonFieldName("IsConform") var isConform: Boolean? = false,
        @JsonFieldName("IsSignatureAllowed") var isSignatureAllowed: Boolean? = false,
        @JsonFieldName("TemplateId") var templateId: String? = null,
        @JsonFieldName("MustDisplayElementsCode") var mustDisplayElementsCode: Boolean? = false,
        @JsonFieldName("Report") var report: app.model.ForeignKey? = null,
        @JsonFieldName("DoneDate") var doneDate: Date? = null,
        @JsonFieldName("Cell") var cellId: app.model.ForeignKey? = null,
        var roomName: String? = null,
        @JsonFieldName("Items")
        var formItems: List<KtFormItem>? = null,
        @JsonFieldName("Sections")
        var formSections: List<KtFormSection>? = null,
        @JsonFieldName("Signatures")
        var formSignatures: List<KtFormSignature>? = null
) : Note() {

    /**
     * Gives callers a non-null status: a null formStatus reads as 0, the same value the
     * constructor defaults to.
     */
    val statusOrZero: Int
        get() = formStatus ?: 0

    /**
     * Builds a comma-separated label from up to seven ids in a fixed order: project, meeting,
     * issue type, from, language, languageId, then templateId; all of these except language and
     * templateId are not declared in this class. Null parts are skipped, and a separator is added
     * only when something comes before it. With only a project id P1 and templateId T9 the result
     * is "P1, T9", and with none it is an empty string.
     */
    override fun getLabel(): String {
            var label = ""
            project?.id?.let {
                if (label.isNotEmpty()) {
                    label += ", "
                }
                label += it
            }
            meeting?.id?.let {
                if (label.isNotEmpty()) {
                    label += ", "
                }
                label += it
            }
            issueType?.id?.let {
                if (label.isNotEmpty()) {
                    label += ", "
                }
                label += it
            }
            from?.id?.let {
                if (label.isNotEmpty()) {
                    label += ", "
                }
                label += it
            }
            language?.id?.let {
                if (label.isNotEmpty()) {
                    label += ", "
                }
                label += it
            }
            languageId?.id?.let {
                if (label.isNotEmpty()) {
                    label += ", "
                }
                label += it
            }
            templateId?.let {
                if (label.isNotEmpty()) {
                    label += ", "
                }
                label += it
            }
            return label
        }

    override fun getTypeName(): String = "Form"

    /**
     * Compares only the fields declared in this class, so state not declared here, such as the
     * project or meeting ids used by getLabel, does not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtForm) return false

        if (formStatus != other.formStatus) return false
        if (templateType != other.templateType) return false
        if (language != other.language) return false
        if (isConform != other.isConform) return false
        if (isSignatureAllowed != other.isSignatureAllowed) return false
        if (templateId != other.templateId) return false
        if (mustDisplayElementsCode != other.mustDisplayElementsCode) return false
        if (report != other.report) return false
        if (doneDate != other.doneDate) return false
        if (cellId != other.cellId) return false
        if (roomName != other.roomName) return false
        if (formItems != other.formItems) return false
        if (formSections != other.formSections) return false
        if (formSignatures != other.formSignatures) return false

        return true
    }

    /**
     * Combines the same fields as equals, in the same order, with each null counting as 0, using
     * the usual multiply-by-31 fold. For example, formStatus 2 and templateType 3 give 2*31+3 = 65
     * before the next field is folded in.
     */
    override fun hashCode(): Int {
        var result = formStatus?.hashCode() ?: 0
        result = 31 * result + (templateType?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (isConform?.hashCode() ?: 0)
        result = 31 * result + (isSignatureAllowed?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (mustDisplayElementsCode?.hashCode() ?: 0)
        result = 31 * result + (report?.hashCode() ?: 0)
        result = 31 * result + (doneDate?.hashCode() ?: 0)
        result = 31 * result + (cellId?.hashCode() ?: 0)
        result = 31 * result + (roomName?.hashCode() ?: 0)
        result = 31 * result + (formItems?.hashCode() ?: 0)
        result = 31 * result + (formSections?.hashCode() ?: 0)
        result = 31 * result + (formSignatures?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtForm(formStatus=$formStatus, templateType=$templateType, language=$language, isConform=$isConform" +
                ", isSignatureAllowed=$isSignatureAllowed, templateId=$templateId, mustDisplayElementsCode=$mustDisplayElementsCode, report=" +
                "$report, doneDate=$doneDate, cellId=$cellId, roomName=$roomName, formItems=$formItems" +
                ", formSections=$formSections, formSignatures=$formSignatures)"
    }

    companion object
}
