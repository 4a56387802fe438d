/*
 * Links a note subject to an issue type through a foreign key and carries a default description,
 * reporting the type name IssueTypeNoteSubject.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.ForeignKey
import app.model.SubjectItem
import json.JsonFieldName

class KtIssueTypeNoteSubject(
    @JsonFieldName("IssueType")
    val issueTypeId: ForeignKey? = null,

    @JsonFieldName("DefaultDescription")
    val defaultDescription: String? = null
) : SubjectItem() {

    override fun toString(): String {
        return "KtIssueTypeNoteSubject(issueTypeId=$issueTypeId, defaultDescription=$defaultDescription)"
    }

    /**
     * Only the issue type key and the default description decide equality, so the note-subject
     * list comparison in KtIssueType.equals depends on these two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtIssueTypeNoteSubject) return false

        if (issueTypeId != other.issueTypeId) return false
        if (defaultDescription != other.defaultDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = issueTypeId?.hashCode() ?: 0
        result = 31 * result + (defaultDescription?.hashCode() ?: 0)
        return result
    }


    override fun getTypeName() = "IssueTypeNoteSubject"
}
