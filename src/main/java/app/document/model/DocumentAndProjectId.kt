package app.document.model

import com.solrefen.solrefen.room.models.documents.KtDocument

/**
 * Combined document entity with associated project identifier.
 *
 * @property document The document entity.
 * @property projectId The project identifier associated with this document.
 * @property preloadStatus The preload status of the document.
 */
data class DocumentAndProjectId(
    val document: KtDocument,
    val projectId: String?,
    val preloadStatus: String?,
)
