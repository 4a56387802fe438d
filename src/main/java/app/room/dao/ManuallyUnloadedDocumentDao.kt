/*
 * Extends the generic entity DAO with a nullable lookup by document id.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.documents.KtDocumentManuallyUnloaded

interface ManuallyUnloadedDocumentDao : EntityDao<KtDocumentManuallyUnloaded> {

    fun findByDocumentId(documentId: String?): KtDocumentManuallyUnloaded?

}
