/*
 * Wraps a single phone number as a labeled item with type name Phone and an empty label, compared
 * and hashed by the number alone.
 */
package com.solrefen.solrefen.room.models.peripheral

import app.model.LabeledItem
import json.JsonFieldName

class KtPhone(
    @JsonFieldName("Number")
    val number: String? = null

) : LabeledItem() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtPhone) return false

        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int {
        // A null number hashes to 0, which agrees with equals treating two null numbers as equal.
        return number?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "KtPhone(number=$number)"
    }


    override fun getTypeName() = "Phone"

    override fun getLabel() = ""
}
