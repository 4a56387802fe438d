package app.document.model

/**
 * Lightweight document identity.
 *
 * Holds the document ID and the associated project identifier.
 *
 * @property documentId The document identifier.
 * @property projectId The project identifier associated with this document.
 */
data class DocumentIDAndProjectID(
    val documentId: String = "",
    val projectId: String = "",
)
