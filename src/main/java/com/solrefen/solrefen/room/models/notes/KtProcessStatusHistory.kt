/*
 * Represents one recorded process status change: which user set which project status on which
 * note, and when. Equality and hashing cover all four fields, with the Date compared by value, and
 * the companion object declares no members, so no typeId is derived here.
 */
package com.solrefen.solrefen.room.models.notes

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName
import java.util.Date

class KtProcessStatusHistory(

    @JsonFieldName("User")
    var user: ForeignKey? = null,

    @JsonFieldName("Date")
    var date: Date? = null,

    @JsonFieldName("Note")
    var note: ForeignKey? = null,

    @JsonFieldName("ProjectStatus")
    var projectStatus: ForeignKey? = null
) : LabeledItem() {
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtProcessStatusHistory) return false
        if (user != other.user) return false
        if (date != other.date) return false
        if (note != other.note) return false
        if (projectStatus != other.projectStatus) return false
        return true
    }

    override fun hashCode(): Int {
        // A null user hashes to 0 through Kotlin's Any?.hashCode; date and projectStatus feed the
        // hash but not the label.
        var result = user.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (projectStatus?.hashCode() ?: 0)
        return result
    }

    override fun getLabel(): String {
        // The label holds only the user and note ids: user "u1" with note "N1" gives "u1, N1", and
        // a missing user gives just "N1".
        var label = user?.id ?: ""
        note?.let { label += "${if (label.isNotEmpty()) ", " else ""}${it.id}" }
        return label
    }

    override fun getTypeName(): String {
        return "ProcessStatusHistory"
    }

    override fun toString(): String {
        return "KtProcessStatusHistory(userId=$user, date=$date, noteId=$note, projectStatusId=$projectStatus)"
    }
}
