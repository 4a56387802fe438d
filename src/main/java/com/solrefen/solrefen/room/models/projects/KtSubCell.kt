/*
 * Represents a sub-cell linked to its parent through a ForeignKey, with equality and hashing based
 * on that key alone.
 */
package com.solrefen.solrefen.room.models.projects

import app.model.CodeItem
import app.model.ForeignKey
import json.JsonFieldName

class KtSubCell(

  @JsonFieldName("ParentCell")
  var parentCellId: ForeignKey? = null

) : CodeItem() {

    /**
     * Uses the parent key's id as the label, or an empty string when no parent key is set.
     */
    override fun getLabel(): String =
      parentCellId?.id ?: ""

  override fun getTypeName(): String = ENTITY_DESCRIMINATOR

  companion object {
    /**
     * The name is taken from the property reference, so it follows any rename of parentCellId.
     */
    val parentCellIdName: String = KtSubCell::parentCellId.name
    internal const val ENTITY_DESCRIMINATOR = "SubCell"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtSubCell) return false

    if (parentCellId != other.parentCellId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = parentCellId?.hashCode() ?: 0
    return result
  }

  override fun toString(): String {
    return "KtSubCell(parentCellId=$parentCellId)"
  }


}
