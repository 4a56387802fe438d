/*
 * Describes one page image, identified by document id, version id and page index read from the
 * JSON keys DocumentId, VersionId and PageIndex. equals and hashCode use only these three fields,
 * so state inherited from ImageInfo does not affect equality. getPageIndexValue reads a null index
 * as 0, and the companion exposes the key string "documentId".
 */
package com.solrefen.solrefen.room.models.documents

import app.model.ImageInfo
import json.JsonFieldName

class KtPage(

    @JsonFieldName("DocumentId")
    private var documentId: String? = null,

    @JsonFieldName("VersionId")
    private var versionId: String? = null,

    @JsonFieldName("PageIndex")
    private var pageIndex: Int? = 0

) : ImageInfo() {

    fun getDocumentId() = documentId

    fun getPageIndex() = pageIndex

    fun getPageIndexValue() = pageIndex ?: 0

    fun getVersionId() = versionId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtPage) return false

        if (documentId != other.documentId) return false
        if (versionId != other.versionId) return false
        if (pageIndex != other.pageIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = documentId?.hashCode() ?: 0
        result = 31 * result + (versionId?.hashCode() ?: 0)
        result = 31 * result + (pageIndex?.hashCode() ?: 0)
        return result
    }

    override fun getTypeName(): String {
        return "Page"
    }

    override fun toString(): String {
        return "KtPage(documentId=$documentId, versionId=$versionId, pageIndex=$pageIndex)"
    }

    /**
     * The key is private and exposed only through getDocumentIdKey. It spells the Kotlin property
     * name, documentId, rather than the JSON key "DocumentId".
     */
    companion object {
        private var documentIdKey = "documentId"

        fun getDocumentIdKey() = documentIdKey
    }
}
