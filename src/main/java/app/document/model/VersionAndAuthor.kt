/*
 * Pairs one version with its author's name, which may be null.
 */
package app.document.model

import com.solrefen.solrefen.room.models.documents.KtVersion

data class VersionAndAuthor(
    val version: KtVersion,
    val authorName: String?
)
