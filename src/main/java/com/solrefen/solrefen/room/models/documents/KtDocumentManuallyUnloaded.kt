/*
 * Records a document id as a LocalEntityToUploadRecord. Equality and hashing depend on documentId
 * alone, so two records with the same id are equal, and the default "" is a different key from
 * null.
 */
package com.solrefen.solrefen.room.models.documents

import app.model.LocalEntityToUploadRecord

class KtDocumentManuallyUnloaded(

    private var documentId: String? = ""

) : LocalEntityToUploadRecord() {
    fun getDocumentId() = documentId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtDocumentManuallyUnloaded) return false

        if (documentId != other.documentId) return false

        return true
    }

    override fun hashCode(): Int {
        return documentId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "KtDocumentManuallyUnloaded(documentId=$documentId)"
    }
}
