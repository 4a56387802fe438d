/*
 * Holds a person's code, name, language code, email and phone list, each mapped to a JSON field
 * name by its annotation, and gives value-based equality over all five fields. The type name is
 * fixed to Person and the label is always empty.
 */
package com.solrefen.solrefen.room.models.peripheral

import app.model.LabeledItem
import json.JsonFieldName

class KtPerson(
    @JsonFieldName("Code")
    var code: String? = null,

    @JsonFieldName("Name")
    var name: String? = null,

    @JsonFieldName("LanguageCode")
    var languageCode: String? = null,

    @JsonFieldName("Email")
    var email: String? = null,

    @JsonFieldName("Phones")
    var phones: List<KtPhone>? = null
) : LabeledItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtPerson) return false

        if (code != other.code) return false
        if (name != other.name) return false
        if (languageCode != other.languageCode) return false
        if (email != other.email) return false
        if (phones != other.phones) return false

        return true
    }

    override fun hashCode(): Int {
        // code.hashCode() on a nullable String resolves to the Any? extension, which gives 0 for
        // null, so this step matches the ?: 0 pattern used below.
        var result = code.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (languageCode?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phones?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtPerson(code=$code, name=$name, languageCode=$languageCode, email=$email, phones=$phones)"
    }


    override fun getTypeName() = "Person"

    override fun getLabel() = ""
}
