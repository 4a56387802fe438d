/*
 * Declares the folder queries layered on EntityDao<KtFolder>: four lookups by user plus a folder
 * or project id, two of them narrowed by an Int filter, each returning FolderAndCount rows, a
 * batch visibility insert and a nullable single-folder lookup.
 */
package app.room.dao

import app.document.model.FolderAndCount
import com.solrefen.solrefen.room.models.folders.KtFolder
import com.solrefen.solrefen.room.models.folders.KtFolderVisibility

interface FolderDao : EntityDao<KtFolder> {

    fun findByUserAndFolder(userId: String?, folderId: String?): List<FolderAndCount>

    fun findByUserAndProject(userId: String?, projectId: String?): List<FolderAndCount>

    fun findByUserFolderFilter(userId: String?, folderId: String?, filter: Int): List<FolderAndCount>

    fun findByUserProjectFilter(userId: String?, projectId: String?, filter: Int): List<FolderAndCount>

    fun insertVisibilities(visibilities: List<KtFolderVisibility>)

    fun findByProjectAndUser(projectId: String?, userId: String?): KtFolder?

}
