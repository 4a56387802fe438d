/*
 * Preload records by document id: a lookup that may return null, and a status update with an Int
 * code.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.documents.KtDocumentPreload

interface DocumentPreloadDao : EntityDao<KtDocumentPreload> {

    fun findByDocumentId(documentId: String?): KtDocumentPreload?

    fun updateStatus(documentId: String?, status: Int)

}
