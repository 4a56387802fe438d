/*
 * Holds a document identifier and a note identifier as a serializable record. Both values are
 * read-only from outside, since only getters are exposed. Equality, hashing and text form use just
 * these two identifiers.
 */
package com.solrefen.solrefen.room.models.report

import app.model.LocalEntityToUploadRecord
import java.io.Serializable

class KtReportRequestNote(
    private var documentId: String?,
    private var noteId: String?,
) : LocalEntityToUploadRecord(), Serializable {
    fun getDocumentId(): String? {
        return documentId
    }

    fun getNoteId(): String? {
        return noteId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtReportRequestNote) return false

        if (documentId != other.documentId) return false
        if (noteId != other.noteId) return false

        return true
    }

    /**
     * Matches equals by treating a null identifier as 0, so a note with both identifiers null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = documentId?.hashCode() ?: 0
        result = 31 * result + (noteId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtReportRequestNote(documentId=$documentId, noteId=$noteId)"
    }
}
