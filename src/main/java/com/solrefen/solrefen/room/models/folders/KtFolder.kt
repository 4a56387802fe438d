/*
 * Describes a folder as a NamedItem with its parent, project, type, order, visibility entries,
 * public flag, document and subfolder counts, display name and creator. The first six properties
 * carry @JsonFieldName keys and the other five carry none. Equality, hashing and toString all
 * cover all eleven constructor properties, and every one is a var.
 */
package com.solrefen.solrefen.room.models.folders

import json.JsonFieldName
import app.model.ForeignKey
import app.model.NamedItem

class KtFolder(

    @field:JsonFieldName("ParentFolderId")
    var parentFolderId: String? = null,

    @field:JsonFieldName("Project")
    var projectId: ForeignKey? = null,

    @field:JsonFieldName("FolderType")
    var folderType: Int? = 0,

    @field:JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0,

    @field:JsonFieldName("VAL")
    var folderVisibilities: List<KtFolderVisibility>? = null,

    @field:JsonFieldName("IsPublic")
    var isPublic: Boolean? = false,

    var countDocuments: Int = 0,

    var countSubfolders: Int = 0,

    var displayName: String = "",

    var creatorUserId: String? = null,

    var creatorAlias: String? = null

) : NamedItem() {

    /**
     * Maps a null isPublic to false, so callers get a plain Boolean. equals still treats null and
     * false as different values.
     */
    fun isPublicValue(): Boolean {
        return isPublic ?: false
    }

    override fun getTypeName(): String = "Folder"

    /**
     * The counts and displayName take part too, so the same folder reported with a different
     * document count is unequal. folderVisibilities is compared as a List, element by element in
     * order, using KtFolderVisibility.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtFolder) return false
        if (parentFolderId != other.parentFolderId) return false
        if (projectId != other.projectId) return false
        if (folderType != other.folderType) return false
        if (displayOrder != other.displayOrder) return false
        if (folderVisibilities != other.folderVisibilities) return false
        if (isPublic != other.isPublic) return false
        if (countDocuments != other.countDocuments) return false
        if (countSubfolders != other.countSubfolders) return false
        if (displayName != other.displayName) return false
        if (creatorUserId != other.creatorUserId) return false
        if (creatorAlias != other.creatorAlias) return false
        return true
    }

    /**
     * countDocuments and countSubfolders are non-null Ints and are added directly. displayName is
     * non-null and needs no null check, while every nullable property falls back to 0.
     */
    override fun hashCode(): Int {
        var result = parentFolderId?.hashCode() ?: 0
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (folderType?.hashCode() ?: 0)
        result = 31 * result + (displayOrder?.hashCode() ?: 0)
        result = 31 * result + (folderVisibilities?.hashCode() ?: 0)
        result = 31 * result + (isPublic?.hashCode() ?: 0)
        result = 31 * result + countDocuments
        result = 31 * result + countSubfolders
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (creatorUserId?.hashCode() ?: 0)
        result = 31 * result + (creatorAlias?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFolder(parentFolderId=$parentFolderId, projectId=$projectId, folderType=$folderType, displayOrder=$displayOrder, folderVisibilities=$folderVisibilities, isPublic=$isPublic, countDocuments=$countDocuments, countSubfolders=$countSubfolders, displayName=$displayName, creatorUserId=$creatorUserId, creatorAlias=$creatorAlias)"
    }

    companion object {

    }
}
