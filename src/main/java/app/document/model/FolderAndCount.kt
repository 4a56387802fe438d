/*
 * Bundles a folder with its document and subfolder counts and optional creator id and alias.
 */
package app.document.model

import com.solrefen.solrefen.room.models.folders.KtFolder

data class FolderAndCount(
    val folder: KtFolder,
    val countDocuments: Int,
    val countSubfolders: Int,
    val creatorUserId: String?,
    val creatorAlias: String?,
)
