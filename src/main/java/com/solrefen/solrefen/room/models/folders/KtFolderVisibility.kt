/*
 * Records one visibility entry for a folder: who invited whom, whether the entry belongs to the
 * creator, and the folder id. All four properties are vals, so equality and hash stay fixed once
 * built. As a LabeledItem its label is always empty.
 */
package com.solrefen.solrefen.room.models.folders

import json.JsonFieldName
import app.model.ForeignKey
import app.model.LabeledItem

class KtFolderVisibility(

    @field:JsonFieldName("InviterUser")
    val inviterUser: ForeignKey? = null,

    @field:JsonFieldName("InvitedUser")
    val invitedUser: ForeignKey? = null,

    @field:JsonFieldName("IsCreator")
    val isCreator: Boolean? = false,

    @field:JsonFieldName("FolderId")
    val folderId: String? = null

) : LabeledItem() {

    companion object {
        /**
         * Holds "folderId", which matches the Kotlin property name rather than its "FolderId"
         * annotation key. Being a var, it can be reassigned globally.
         */
        var folderIdKey: String = "folderId"
    }

    override fun getTypeName(): String = "FolderVisibility"

    override fun getLabel(): String = ""

    /**
     * Compares all four properties. A null isCreator and false are different, even though false is
     * the default.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtFolderVisibility) return false

        if (inviterUser != other.inviterUser) return false
        if (invitedUser != other.invitedUser) return false
        if (isCreator != other.isCreator) return false
        if (folderId != other.folderId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inviterUser?.hashCode() ?: 0
        result = 31 * result + (invitedUser?.hashCode() ?: 0)
        result = 31 * result + (isCreator?.hashCode() ?: 0)
        result = 31 * result + (folderId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtFolderVisibility(inviterUserId=$inviterUser, invitedUserId=$invitedUser, isCreator=$isCreator, folderId=$folderId)"
    }
}
