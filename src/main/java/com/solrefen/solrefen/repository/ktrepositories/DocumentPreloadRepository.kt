/*
 * Looks up and updates the preload record kept for a document, keyed by document id, through the
 * Room DAO; without a database instance, reads give null and updates do nothing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.DocumentPreloadDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.documents.KtDocument
import com.solrefen.solrefen.room.models.documents.KtDocumentPreload

class DocumentPreloadRepository : BaseRepository<KtDocumentPreload>() {

    override fun getDao(): DocumentPreloadDao? =
        SolrefenDatabase.instance?.documentPreloadDao()

    override fun getLogTag(): String = "DocumentPreloadRepositoryKt"

    override fun getEntityClass(): Class<KtDocumentPreload> = KtDocumentPreload::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // No-op
    }

    /**
     * A null or empty id skips the query and returns null.
     */
    fun findPreload(documentId: String?): KtDocumentPreload? {
        return if (!documentId.isNullOrEmpty()) getDao()?.findByDocumentId(documentId)
        else null
    }

    /**
     * Copies the document's current status value onto the preload row for its id; a document with
     * a null id is written against an empty id.
     */
    fun updatePreload(document: KtDocument) {
        getDao()?.updateStatus(document.id ?: "", document.getStatusValue())
    }
}
