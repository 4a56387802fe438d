/*
 * Describes an issue type with a display order, a foreign key to its parent chapter, its note
 * subjects and a disabled flag, and reports the type name IssueType. Equality and hashing cover
 * these four fields, with the note-subject lists compared element by element through
 * KtIssueTypeNoteSubject.equals.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.CodeDescription
import app.model.ForeignKey
import json.JsonFieldName

class KtIssueType(
    @JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0,

    @JsonFieldName("ParentChapter")
    var parentChapterId: ForeignKey? = null,

    @JsonFieldName("NoteSubjects")
    val noteSubjects: List<KtIssueTypeNoteSubject>? = null,

    @JsonFieldName("IsDisabled")
    var isDisabled: Boolean? = false
) : CodeDescription() {


    override fun getTypeName(): String {
        return "IssueType"
    }

    /**
     * The label is the parent chapter key's id, or an empty string when no parent chapter is set
     * or its id is null.
     */
    override fun getLabel(): String {
        return parentChapterId?.id ?: ""
    }

    override fun toString(): String {
        return "KtIssueType(displayOrder=$displayOrder, parentChapterId=$parentChapterId, noteSubjects=$noteSubjects, isDisabled=$isDisabled)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtIssueType) return false

        if (displayOrder != other.displayOrder) return false
        if (parentChapterId != other.parentChapterId) return false
        if (noteSubjects != other.noteSubjects) return false
        if (isDisabled != other.isDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayOrder?.hashCode() ?: 0
        result = 31 * result + (parentChapterId?.hashCode() ?: 0)
        // List hashCode combines the element hashes, so it agrees with the element-wise list
        // comparison in equals.
        result = 31 * result + (noteSubjects?.hashCode() ?: 0)
        result = 31 * result + (isDisabled?.hashCode() ?: 0)
        return result
    }


    companion object
}
