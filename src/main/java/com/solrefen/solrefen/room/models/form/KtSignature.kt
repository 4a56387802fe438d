/*
 * Holds one signature entry, with signer details, the drawing, dates and an editable flag, and
 * gives it value semantics through equals, hashCode and toString over the same nine properties.
 * Its companion derives a single index from KtFormSignature when first accessed.
 */
package com.solrefen.solrefen.room.models.form

import app.model.BaseFormItem
import java.util.Date
import json.JsonFieldName

/**
 * isEditable is the only property without a JsonFieldName and the only non-null one; the rest
 * default to null.
 */
class KtSignature(

        @field:JsonFieldName("DisplayName")
        var displayName: String? = null,

        @field:JsonFieldName("Email")
        var email: String? = null,

        @field:JsonFieldName("Role")
        var role: String? = null,

        @field:JsonFieldName("Company")
        var company: String? = null,

        @field:JsonFieldName("SignatureDrawing")
        var signatureDrawing: String? = null,

        @field:JsonFieldName("SignatureDate")
        var signatureDate: Date? = null,

        @field:JsonFieldName("EntityCreationDate")
        var entityCreationDate: Date? = null,

        @field:JsonFieldName("EntityCreationUser")
        var entityCreationUser: String? = null,

        var isEditable: Boolean = false
) : BaseFormItem() {

    override fun getTypeName(): String {
        return "Signature"
    }

    /**
     * Always returns empty text, whatever the signer fields hold.
     */
    override fun getLabel(): String = ""

    /**
     * Two signatures with equal fields but a different isEditable are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtSignature) return false

        if (displayName != other.displayName) return false
        if (email != other.email) return false
        if (role != other.role) return false
        if (company != other.company) return false
        if (signatureDrawing != other.signatureDrawing) return false
        if (signatureDate != other.signatureDate) return false
        if (entityCreationDate != other.entityCreationDate) return false
        if (entityCreationUser != other.entityCreationUser) return false
        if (isEditable != other.isEditable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayName?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (signatureDrawing?.hashCode() ?: 0)
        result = 31 * result + (signatureDate?.hashCode() ?: 0)
        result = 31 * result + (entityCreationDate?.hashCode() ?: 0)
        result = 31 * result + (entityCreationUser?.hashCode() ?: 0)
        // The non-null Boolean contributes 1 for true and 0 for false, matching its direct
        // comparison in equals.
        result = 31 * result + (if (isEditable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "KtSignature(displayName=$displayName, email=$email, role=$role, company=$company, signatureDrawing=$signatureDrawing, signatureDate=$signatureDate, entityCreationDate=$entityCreationDate, entityCreationUser=$entityCreationUser, isEditable=$isEditable)"
    }


    companion object {
        /**
         * Evaluated once when the companion is initialized, as one less than
         * KtFormSignature.signatureKind, so a signatureKind of 3 gives 2.
         */
        val lastIndex: Int = KtFormSignature.signatureKind - 1
    }
}
