/*
 * Holds a module's code and description as read from the JSON keys "Code" and "Description",
 * exposed as a LabeledItem with the type name "ModuleEntity". Equality and hashing use both fields
 * and treat null safely.
 */
package com.solrefen.solrefen.room.models.licenses

import app.model.LabeledItem
import json.JsonFieldName

class KtModuleEntity(
    @JsonFieldName("Code") val code: String? = null,
    @JsonFieldName("Description") val description: String? = null
) : LabeledItem() {

    override fun toString(): String {
        return "KtModuleEntity(code=$code, description=$description)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtModuleEntity) return false

        if (code != other.code) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns an empty label whatever the code or description hold.
     */
    override fun getLabel(): String {
        return ""
    }

    override fun getTypeName(): String {
        return "ModuleEntity"
    }
}
