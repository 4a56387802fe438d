/*
 * Models one version of a document as a Document subclass, with documentId and versionIndex read
 * from JSON and rotateAngle kept without a JSON key. Pages arrive through the "Pages" key but are
 * left out of equals, hashCode and toString, which use only the three constructor fields.
 * getVersionIndexValue reads a null index as 0. As in KtPage, the companion exposes the key string
 * "documentId".
 */
package com.solrefen.solrefen.room.models.documents

import app.model.Document
import json.JsonFieldName

class KtVersion(

    @JsonFieldName("DocumentId")
    private var documentId: String? = null,

    @JsonFieldName("VersionIndex")
    private var versionIndex: Int? = 0,

    private var rotateAngle: Int? = 0

) : Document () {

    /** The version's pages as the server sends them (JSON only, no column). */
    @JsonFieldName("Pages")
    private var pages: List<KtPage>? = null

    fun getPages() = pages

    fun setPages(pages: List<KtPage>?) { this.pages = pages }

    fun getDocumentId() = documentId

    fun getRotateAngle() = rotateAngle

    fun getVersionIndex() = versionIndex
    /**
     * Version index with null read as 0, so a version sent without VersionIndex sorts or compares
     * as index 0.
     */
    fun getVersionIndexValue() = versionIndex ?: 0


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtVersion) return false

        if (documentId != other.documentId) return false
        if (versionIndex != other.versionIndex) return false
        if (rotateAngle != other.rotateAngle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = documentId?.hashCode() ?: 0
        result = 31 * result + (versionIndex?.hashCode() ?: 0)
        result = 31 * result + (rotateAngle?.hashCode() ?: 0)
        return result
    }

    override fun getTypeName(): String {
        return "Version"
    }

    override fun toString(): String {
        return "KtVersion(documentId=$documentId, versionIndex=$versionIndex, rotateAngle=$rotateAngle)"
    }

    /**
     * Private key string exposed through getDocumentIdKey, matching the property name documentId
     * rather than the JSON key "DocumentId".
     */
    companion object {
        private var documentIdKey = "documentId"

        fun getDocumentIdKey() = documentIdKey
    }
}
