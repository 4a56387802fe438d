/*
 * Holds one pairing of a template id with a tag id. It is the element type of
 * KtFormTemplate.templateTags, and pairings are compared by both ids and the creation date.
 */
package com.solrefen.solrefen.room.models.form

import app.model.LabeledItem
import json.JsonFieldName

class KtTemplateTag(

        @field:JsonFieldName("FormTemplateId")
        val templateId: String? = null,

        @field:JsonFieldName("CompanyTagId")
        val tagId: String? = null,

        @field:JsonFieldName("EntityCreationDate")
        private val entityCreationDate: String? = null,
) : LabeledItem() {

    override fun getTypeName(): String {
        return "TemplateTag"
    }

    override fun getLabel(): String = ""


    /**
     * entityCreationDate is private and has no getter, yet it still decides equality, so two
     * pairings of the same ids with different creation dates are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtTemplateTag) return false

        if (templateId != other.templateId) return false
        if (tagId != other.tagId) return false
        if (entityCreationDate != other.entityCreationDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = templateId?.hashCode() ?: 0
        result = 31 * result + (tagId?.hashCode() ?: 0)
        result = 31 * result + (entityCreationDate?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "KtTemplateTag(templateId=$templateId, tagId=$tagId, entityCreationDate=$entityCreationDate)"
    }


}
