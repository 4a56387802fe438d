/*
 * Stores one grouping or sorting rule of a report: which property it uses, its place in the order,
 * its direction and the owning report key. The nullable fields map to JSON keys, and the Value
 * getters replace null with a default.
 */
package com.solrefen.solrefen.room.models.report

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName
import java.io.Serializable

class KtReportGroupAndSort(

  @JsonFieldName("PropertyName")
  var propertyName: String? = null,

  @JsonFieldName("DisplayOrder")
  var displayOrder: Int? = 0,

  @JsonFieldName("IsAscending")
  var isAscending: Boolean? = false,

  @JsonFieldName("Report")
  var reportId: ForeignKey? = null

) : LabeledItem(), Serializable {

  companion object {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private const val serialVersionUID: Long = 13L
    internal const val ENTITY_DESCRIMINATOR = "ReportGroupAndSort"
  }

  override fun getLabel(): String {
    return reportId?.id ?: ""
  }

  override fun getTypeName(): String = ENTITY_DESCRIMINATOR

  /**
   * A null displayOrder reads as 0, the same as the constructor default, so null and 0 place a
   * rule alike.
   */
  fun getDisplayOrderValue() = displayOrder ?: 0

  /**
   * Null reads as false, so a rule with no direction set counts as not ascending.
   */
  fun isAscendingValue() = isAscending ?: false

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtReportGroupAndSort) return false

    if (propertyName != other.propertyName) return false
    if (displayOrder != other.displayOrder) return false
    if (isAscending != other.isAscending) return false
    if (reportId != other.reportId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = propertyName?.hashCode() ?: 0
    result = 31 * result + (displayOrder?.hashCode() ?: 0)
    result = 31 * result + (isAscending?.hashCode() ?: 0)
    result = 31 * result + (reportId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "KtReportGroupAndSort(propertyName=$propertyName, displayOrder=$displayOrder, isAscending=$isAscending, reportId=$reportId)"
  }

}
