package app.document.model

import com.solrefen.solrefen.room.models.documents.KtDocument

/**
 * Combined document and author name entity.
 *
 * Pairs a document with the name of its author.
 *
 * @property document The document entity.
 * @property authorName The name of the document author (may be null if not available).
 */
data class DocumentAndAuthorName(
    val document: KtDocument,
    val authorName: String?,
)
