/*
 * Reads the versions of a document within a project through the DAO of SolrefenDatabase.instance,
 * and updates a document's rotation. Before each loaded version is returned, it receives the
 * author name from its joined VersionAndAuthor row.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.documents.KtVersion
import app.room.dao.VersionDao
import app.model.BaseEntity
import app.document.model.VersionAndAuthor

class VersionRepository : BaseRepository<KtVersion>() {

    override fun getEntityClass(): Class<KtVersion> = KtVersion::class.java

    override fun getLogTag(): String = "VersionRepositoryKt"

    override fun getDao(): VersionDao? =
        SolrefenDatabase.instance?.versionDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Nothing is stored for this entity type here
    }

    fun getVersions(documentId: String, projectId: String): List<KtVersion> {
        return getVersionsOrdered(documentId, projectId, false)
    }

    fun getVersionsOrdered(documentId: String, projectId: String, isDescending: Boolean): List<KtVersion> {
        // isDescending alone picks which of the two DAO queries runs; with no database instance
        // both branches give null, and the result is an empty list.
        val versionsAndAuthors: List<VersionAndAuthor>? = if (isDescending) {
            getDao()?.findByDocumentAndProjectAll(documentId, projectId)
        } else {
            getDao()?.findByDocumentAndProject(documentId, projectId)
        }

        val result = mutableListOf<KtVersion>()
        versionsAndAuthors?.forEach { vaa ->
            vaa.version.authorName = vaa.authorName
            result.add(vaa.version)
        }
        return result
    }

    fun rotateVersion(documentId: String, rotateAngle: Int) {
        getDao()?.updateRotation(documentId, rotateAngle)
    }
}
