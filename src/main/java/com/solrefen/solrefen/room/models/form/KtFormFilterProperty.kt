/*
 * Tests one form item, looked up by itemId, against a single expected property: conformity,
 * not-applicable state or value. The checks have a fixed precedence, so when several properties
 * are set only the first one that applies is used.
 */
package com.solrefen.solrefen.room.models.form

import android.text.TextUtils
import app.formreport.FormFieldType
import com.solrefen.solrefen.SolreFenApplication
import json.JsonFieldName

class KtFormFilterProperty(
        @JsonFieldName("NotApplicable") var notApplicable: Boolean? = null,
        @JsonFieldName("Value") var value: String? = null,
        @JsonFieldName("IsConform") var isConform: Boolean? = null,
        @JsonFieldName("ItemId") var itemId: String? = null
) : KtFormElement() {

    override fun isSatisfied(formItems: Map<String, KtFormItem>): Boolean {
        // A missing or hidden item never satisfies the filter, whatever property is expected.
        val item = formItems[itemId] ?: return false

        if (!item.isVisible()) {
            return false
        }

        // When isConform is set it decides alone and notApplicable and value are ignored; an item
        // without a value fails even if the expected conformity would match.
        if (isConform != null) {
            return item.hasValue() && item.isConform() == isConform
        }

        if (notApplicable != null) {
            return item.isNotApplicable() == notApplicable
        } else {
            // Value comparison runs only when neither isConform nor notApplicable is set, and a
            // null on either side fails.
            val a = value
            val b = item.value
            if (a == null || b == null) return false

            if (FormFieldType.fromCodeString(item.itemType) == FormFieldType.MultipleChoice) {
                // Multiple choice values are JSON arrays; compare them regardless of order
                SolreFenApplication.getInstance().createGson().let { gson ->
                    val arrayA: Array<String>? = gson.fromJson(a, Array<String>::class.java)
                    val arrayB: Array<String>? = gson.fromJson(b, Array<String>::class.java)
                    if (arrayA == null || arrayB == null) {
                        return false
                    } else {
                        // Sorting both parsed arrays makes the check ignore order but not counts:
                        // ["b","a"] matches ["a","b"], while ["a","a"] does not match ["a"].
                        arrayA.sort()
                        arrayB.sort()
                        return arrayA.contentEquals(arrayB)
                    }
                }
            } else {
                // Any other field type is compared as exact, case-sensitive text.
                return TextUtils.equals(a, b)
            }
        }
    }

    override fun getTypeName(): String = "FormFilterProperty"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtFormFilterProperty) return false

        if (notApplicable != other.notApplicable) return false
        if (value != other.value) return false
        if (isConform != other.isConform) return false
        if (itemId != other.itemId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notApplicable?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (isConform?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFormFilterProperty(notApplicable=$notApplicable, value=$value, isConform=$isConform, itemId=$itemId)"
    }

    companion object
}
