package app.document.model

import com.solrefen.solrefen.room.models.documents.KtDocument
import com.solrefen.solrefen.room.models.documents.KtDocumentPreload

/**
 * Combined document with its preload information.
 *
 * @property document The document entity.
 * @property projectId Associated project ID.
 * @property preloadStatus Preload status of the document.
 * @property documentId Document ID of the preload record.
 * @property tilesPath Path to cached tiles if available.
 * @property wsPreloadStatus Preload status value stored in the preload record.
 * @property primaryUrl Primary URL for the document.
 * @property secondaryUrl Secondary URL for the document.
 */
data class DocumentAndPreload(
    val document: KtDocument?,
    val projectId: String?,
    val preloadStatus: String?,
    val documentId: String?,
    val tilesPath: String?,
    val wsPreloadStatus: Int,
    val primaryUrl: String?,
    val secondaryUrl: String?,
) {

    /**
     * Converts this combined entity to a KtDocumentPreload object.
     *
     * @return A KtDocumentPreload entity with this entity's preload data.
     */
    fun toPreload(): KtDocumentPreload {
        // Argument order differs from the property order here; projectId is passed last and must
        // match the KtDocumentPreload constructor.
        return KtDocumentPreload(documentId, tilesPath, wsPreloadStatus, primaryUrl, secondaryUrl, projectId)
    }
}
