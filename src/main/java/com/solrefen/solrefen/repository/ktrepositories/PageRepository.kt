/*
 * Gives read access to the pages of a document through the Room page DAO; batch saves through this
 * repository store nothing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.documents.KtPage
import app.room.dao.PageDao
import app.model.BaseEntity

/**
 * Repository for Page entity.
 * Handles pages within documents.
 */
class PageRepository : BaseRepository<KtPage>() {
    override fun getLogTag(): String = "PageRepositoryKt"

    override fun getEntityClass(): Class<KtPage> = KtPage::class.java

    override fun getDao(): PageDao? = SolrefenDatabase.instance?.pageDao()

    /**
     * Pages passed in a batch are ignored here, so this method never writes them.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // No-op
    }

    /**
     * Get pages for a document.
     */
    fun getPagesForDocument(documentId: String): List<KtPage> {
        return getDao()?.getPagesForDocument(documentId) ?: emptyList()
    }
}
