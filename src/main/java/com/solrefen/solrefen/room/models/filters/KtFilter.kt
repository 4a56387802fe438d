/*
 * Holds a saved filter that can be tied to a user, a project or both, with a type code, a name,
 * the filter text and a selection flag. As a LabeledItem it reports the type name "Filter" and
 * builds its label from the ids of its user and project keys.
 */
package com.solrefen.solrefen.room.models.filters

import app.model.ForeignKey
import app.model.LabeledItem

class KtFilter(
    var userId: ForeignKey? = null,
    var projectId: ForeignKey? = null,
    var type: Int? = null,
    var name: String? = null,
    var filter: String? = null,
    var selected: Boolean = false
) : LabeledItem() {

    companion object {

    }

    /**
     * All six properties count, selected included, so two copies that differ only in selection
     * state are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtFilter) return false
        if (userId != other.userId) return false
        if (projectId != other.projectId) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (filter != other.filter) return false
        if (selected != other.selected) return false
        return true
    }

    /**
     * Combines the same six properties in the same order with multiplier 31, nulls as 0 and
     * selected as 1 or 0, so equal filters hash equal.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "KtFilter(userId=$userId, projectId=$projectId, type=$type, name=$name, filter=$filter, selected=$selected)"
    }

    override fun getTypeName(): String {
        return "Filter"
    }

    // User id and project id, comma-separated when both are present
    override fun getLabel(): String {
        var label = userId?.id ?: ""
        // Example: user id "u1" and project id "p2" give "u1, p2", only the project gives "p2",
        // and neither gives an empty label.
        this.projectId?.id?.let {
            if (label.isNotEmpty()) {
                label += ", $it"
            } else {
                label = it
            }
        }
        return label
    }
}
