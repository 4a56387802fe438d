/*
 * Holds preload data for one document: its id, tiles path, an integer preload status, two
 * WebSocket URLs and a project id. It is built either from a KtDocument, whose string preload
 * status is translated by mapPreloadStatus, or from bare ids with status 0 and null path and URLs.
 * equals and hashCode cover all six properties, and the label is always empty.
 */
package com.solrefen.solrefen.room.models.documents

import app.model.LabeledItem
import com.solrefen.solrefen.utils.StringUtils

class KtDocumentPreload(
    var documentId: String? = null,
    var tilesPath: String? = null,

    var wsPreloadStatus: Int? = 0,
    var webSocketURL: String? = null,

    var secondaryWebSocketURL: String? = null,

    var projectId: String? = null

) : LabeledItem () {
    companion object {}

    /**
     * Copies the id and the tilesPath inherited by the document. The primary constructor first
     * sets wsPreloadStatus to 0, and the body then overwrites it with the mapped status, while
     * both URLs stay null.
     */
    constructor(document: KtDocument, projectId: String?) : this(
        documentId =  document.getId(),
        tilesPath = document.tilesPath,
        projectId = projectId
    ) {
        wsPreloadStatus = mapPreloadStatus(document.getPreloadStatus())
    }

    constructor(documentId: String?, projectId: String?) : this(documentId = documentId, wsPreloadStatus = 0, projectId = projectId)

    /**
     * Only "preloading" maps to 2. "none", "unloaded", any other string, null and "" all give 0,
     * so for example a document set to "unloaded" and a fresh document both yield 0.
     */
    fun mapPreloadStatus(documentPreloadStatus: String?): Int {
        // Map document preload status (String) to preload status (ws Int)
        if (!StringUtils.isNullOrEmpty(documentPreloadStatus)) {
            return when (documentPreloadStatus) {
                "none" -> 0
                "preloading" -> 2
                "unloaded" -> 0
                else -> 0
            }
        } else {
            return 0
        }
    }

    override fun getLabel() = ""
    override fun getTypeName() = "DocumentPreload"

    override fun toString(): String {
        return "KtDocumentPreload(documentId=$documentId, tilesPath=$tilesPath, wsPreloadStatus=$wsPreloadStatus, webSocketURL=$webSocketURL, secondaryWebSocketURL=$secondaryWebSocketURL, projectId=$projectId)"
    }

    /**
     * Compares every property, so two preloads for the same document differ if, for example, only
     * one has a webSocketURL set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtDocumentPreload) return false

        if (documentId != other.documentId) return false
        if (tilesPath != other.tilesPath) return false
        if (wsPreloadStatus != other.wsPreloadStatus) return false
        if (webSocketURL != other.webSocketURL) return false
        if (secondaryWebSocketURL != other.secondaryWebSocketURL) return false
        if (projectId != other.projectId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = documentId?.hashCode() ?: 0
        result = 31 * result + (tilesPath?.hashCode() ?: 0)
        result = 31 * result + (wsPreloadStatus?.hashCode() ?: 0)
        result = 31 * result + (webSocketURL?.hashCode() ?: 0)
        result = 31 * result + (secondaryWebSocketURL?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        return result
    }
}
