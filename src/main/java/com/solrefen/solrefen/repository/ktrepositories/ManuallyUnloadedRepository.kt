/*
 * Reads, inserts and deletes the records that mark documents as manually unloaded, through the
 * Room DAO. Unlike the other repositories here it does not extend BaseRepository. Every call does
 * nothing or returns null when the database instance is null, and the open members let subclasses
 * replace lookup and delete.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.room.dao.ManuallyUnloadedDocumentDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.documents.KtDocumentManuallyUnloaded

open class ManuallyUnloadedRepository {

    fun getDao(): ManuallyUnloadedDocumentDao? {
        return SolrefenDatabase.instance?.manuallyUnloadedDocumentDao()
    }

    open fun findUnloadedDocument(documentId: String): KtDocumentManuallyUnloaded? {
        return getDao()?.findByDocumentId(documentId)
    }

    open fun deleteUnloadedDocument(entity: KtDocumentManuallyUnloaded) {
        getDao()?.delete(entity)
    }

    fun saveUnloadedDocument(documentUnloaded: KtDocumentManuallyUnloaded) {
        getDao()?.insert(documentUnloaded)
    }
}
