package app.room.dao

import com.solrefen.solrefen.room.models.folders.KtFolderVisibility

/**
 * Adds only a count keyed by both folderId and userId.
 */
interface FolderVisibilityDao : EntityDao<KtFolderVisibility> {

    fun countFolderVisibility(folderId: String, userId: String): Int

}
