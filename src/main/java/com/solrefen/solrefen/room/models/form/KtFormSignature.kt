/*
 * Records a signature made on a form, keyed by form id, signature id and creation date. These are
 * also the fields that equals and hashCode compare. getLabel joins the two ids for display.
 */
package com.solrefen.solrefen.room.models.form

import com.solrefen.solrefen.room.models.notes.KtNote
import json.JsonFieldName
import app.model.BaseFormItem
import java.util.Date

class KtFormSignature(
    @JsonFieldName("FormId") var formId: String? = null,
    @JsonFieldName("SignatureId") var signatureId: String? = null,
    @JsonFieldName("CreationDate") var creationDate: Date? = null
) : BaseFormItem(){
    companion object{
        /**
         * Kind number one past KtNote.typeCount, so signatures are numbered after note kinds.
         */
        val signatureKind = KtNote.typeCount + 1
    }

    /**
     * Joins the ids that are present with ", ": formId "F1" and signatureId "S1" give "F1, S1",
     * only signatureId gives "S1", and neither gives an empty label.
     */
    override fun getLabel(): String {
        var label = ""
        if (formId != null) {
            label = formId!!
        }
        if (signatureId != null) {
            label += ((if (label.isEmpty().not()) (", ") else (""))
                    + signatureId)
        }
        return label
    }

    override fun getTypeName(): String = "FormSignature"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is KtFormSignature) return false

        if (formId != other.formId) return false
        if (signatureId != other.signatureId) return false
        if (creationDate != other.creationDate) return false

        return true
    }

    /**
     * Uses the same three fields as equals, with null hashing to 0.
     */
    override fun hashCode(): Int {
        var result = formId?.hashCode() ?: 0
        result = 31 * result + (signatureId?.hashCode() ?: 0)
        result = 31 * result + (creationDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFormSignature(formId=$formId, signatureId=$signatureId, creationDate=$creationDate)"
    }
}
