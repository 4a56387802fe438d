/*
 * Holds one user's visibility of a project as four nullable fields mapped to JSON keys through
 * JsonFieldName, and gives it value equality, so two instances with the same field values compare
 * equal and hash alike.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.LabeledItem
import json.JsonFieldName

/**
 * isCreator defaults to false rather than null, so a default-built instance is not equal to one
 * built with isCreator = null.
 */
class KtProjectVisibility(

  @JsonFieldName("InvitedUserId")
  val invitedUserId: String? = null,

  @JsonFieldName("InviterUserId")
  val inviterUserId: String? = null,

  @JsonFieldName("IsCreator")
  val isCreator: Boolean? = false,

  @JsonFieldName("ProjectId")
  val projectId: String? = null

) : LabeledItem() {

  override fun getTypeName(): String = "ProjectVisibility"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtProjectVisibility) return false

    if (invitedUserId != other.invitedUserId) return false
    if (inviterUserId != other.inviterUserId) return false
    if (isCreator != other.isCreator) return false
    if (projectId != other.projectId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = invitedUserId?.hashCode() ?: 0
    result = 31 * result + (inviterUserId?.hashCode() ?: 0)
    result = 31 * result + (isCreator?.hashCode() ?: 0)
    result = 31 * result + (projectId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "KtProjectVisibility(invitedUserId=$invitedUserId, inviterUserId=$inviterUserId, isCreator=$isCreator, projectId=$projectId)"
  }

  /**
   * Returns an empty label for every instance, whatever its field values.
   */
  override fun getLabel(): String {
    return ""
  }

}
