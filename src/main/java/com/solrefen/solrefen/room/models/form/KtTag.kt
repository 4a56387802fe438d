/*
 * Holds a company tag with its name, company key, creation data and a selection value, and
 * compares tags by all five properties.
 */
package com.solrefen.solrefen.room.models.form

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName

/**
 * Unlike the form template and the signature, this class extends LabeledItem, and
 * entityCreationDate is kept as a String rather than a Date.
 */
class KtTag(

        @field:JsonFieldName("Name")
        val name: String? = null,

        @field:JsonFieldName("Company")
        val companyId: ForeignKey? = null,

        @field:JsonFieldName("EntityCreationDate")
        val entityCreationDate: String? = null,

        @field:JsonFieldName("EntityCreationUser")
        val entityCreationUser: String? = null,

        var isSelected: Int? = 0,

) : LabeledItem() {

    override fun getTypeName(): String {
        return "Tags"
    }

    /**
     * Always returns empty text, even when name is set.
     */
    override fun getLabel(): String = ""


    /**
     * isSelected, which has no JsonFieldName, takes part here, so the same tag with a different
     * selection value is not equal; hashCode mirrors this, treating null as 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtTag) return false

        if (name != other.name) return false
        if (companyId != other.companyId) return false
        if (entityCreationDate != other.entityCreationDate) return false
        if (entityCreationUser != other.entityCreationUser) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (companyId?.hashCode() ?: 0)
        result = 31 * result + (entityCreationDate?.hashCode() ?: 0)
        result = 31 * result + (entityCreationUser?.hashCode() ?: 0)
        result = 31 * result + (isSelected?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtTag(name=$name, companyId=$companyId, entityCreationDate=$entityCreationDate, entityCreationUser=$entityCreationUser, isSelected=$isSelected)"
    }
}
