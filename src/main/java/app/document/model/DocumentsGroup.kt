/*
 * Groups documents under one header string; both default to empty.
 */
package app.document.model

import com.solrefen.solrefen.room.models.documents.KtDocument

data class DocumentsGroup(
    val header: String = "",
    val documents: List<KtDocument> = ArrayList()
)
