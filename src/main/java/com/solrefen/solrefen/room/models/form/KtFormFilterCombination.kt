/*
 * Combines two form conditions with AND or OR, so filters can be nested into a tree of
 * KtFormElement nodes that is checked against a map of form items. The ids of the two sides are
 * kept alongside the resolved conditions, and all five fields take part in equality.
 */
package com.solrefen.solrefen.room.models.form

import app.model.ForeignKey
import json.JsonFieldName

class KtFormFilterCombination(
        @JsonFieldName("Type") var type: Int? = 0,
        @JsonFieldName("LeftFilter") var leftFilterId: app.model.ForeignKey? = null,
        @JsonFieldName("RightFilter") var rightFilterId: app.model.ForeignKey? = null,
        var leftCondition: KtFormElement? = null,
        var rightCondition: KtFormElement? = null
) : KtFormElement() {

    /**
     * Both sides are evaluated before they are combined, and a missing side counts as unsatisfied.
     * With type 0, a true left and a null right give false, while with type 1 the same pair gives
     * true.
     */
    override fun isSatisfied(formItems: Map<String, KtFormItem>): Boolean {
        val isLeftOk = leftCondition?.isSatisfied(formItems) ?: false
        val isRightOk = rightCondition?.isSatisfied(formItems) ?: false
        // Type 0 requires both conditions; any other type (or none) requires either
        if (type == 0) {
            return isLeftOk && isRightOk
        } else {
            return isLeftOk || isRightOk
        }
    }

    override fun getTypeName(): String = "FormFilterCombination"

    /**
     * Equality includes the nested conditions, so comparing two combinations compares their whole
     * subtrees.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtFormFilterCombination) return false

        if (type != other.type) return false
        if (leftFilterId != other.leftFilterId) return false
        if (rightFilterId != other.rightFilterId) return false
        if (leftCondition != other.leftCondition) return false
        if (rightCondition != other.rightCondition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (leftFilterId?.hashCode() ?: 0)
        result = 31 * result + (rightFilterId?.hashCode() ?: 0)
        result = 31 * result + (leftCondition?.hashCode() ?: 0)
        result = 31 * result + (rightCondition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFormFilterCombination(type=$type, leftFilterId=$leftFilterId, rightFilterId=$rightFilterId, leftCondition=" +
                "$leftCondition, rightCondition=$rightCondition)"
    }

    companion object
}
