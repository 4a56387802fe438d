package app.room.dao

import com.solrefen.solrefen.room.models.documents.KtPage

/**
 * Pages are listed by documentId; everything else comes from EntityDao.
 */
interface PageDao : EntityDao<KtPage> {

    fun listPagesForDocument(documentId: String): MutableList<KtPage>
}
