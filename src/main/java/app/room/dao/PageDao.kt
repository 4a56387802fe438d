/*
 * Lists the pages of one document.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.documents.KtPage

interface PageDao : EntityDao<KtPage> {

    fun getPagesForDocument(docId: String?): List<KtPage>

}
