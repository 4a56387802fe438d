package app.document.model

import com.solrefen.solrefen.room.models.documents.KtDocument

/**
 * Combined document entity with folder visibility, version and note counts.
 *
 * @property document The document entity.
 * @property extraId Additional identifier associated with the document.
 * @property preloadStatus The preload status of the document.
 * @property countFolderVisibility The folder visibility count.
 * @property countNotes The total number of notes attached to this document.
 * @property countVersions The total number of versions for this document.
 */
data class DocumentAndCount(
    val document: KtDocument,
    val extraId: String?,
    val preloadStatus: String?,
    val countFolderVisibility: Int?,
    val countNotes: Int,
    val countVersions: Int,
)
