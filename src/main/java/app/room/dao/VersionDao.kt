/*
 * Adds document version lists with author names and a whole-document rotation update.
 */
package app.room.dao

import app.document.model.VersionAndAuthor
import com.solrefen.solrefen.room.models.documents.KtVersion

interface VersionDao : EntityDao<KtVersion> {

    fun findByDocumentAndProject(documentId: String?, projectId: String?): List<VersionAndAuthor>

    fun updateRotation(documentId: String?, rotateAngle: Int)

    /**
     * Same as the ascending query but in descending order; deleted versions are still excluded.
     */
    fun findByDocumentAndProjectAll(documentId: String?, projectId: String?): List<VersionAndAuthor>

}
