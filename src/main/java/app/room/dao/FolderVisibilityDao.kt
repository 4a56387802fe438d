/*
 * Counts the folder invitations for one folder and user pair.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.folders.KtFolderVisibility

interface FolderVisibilityDao : EntityDao<KtFolderVisibility> {

    fun countInvitations(folderId: String?, userId: String?): Int

}
