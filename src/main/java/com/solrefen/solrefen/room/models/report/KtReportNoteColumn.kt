/*
 * Links a report note column to its report through a ForeignKey under the JSON key Report;
 * equality and hashing use that key only.
 */
package com.solrefen.solrefen.room.models.report

import app.model.ForeignKey
import app.report.ReportColumnBase
import json.JsonFieldName
import java.io.Serializable

class KtReportNoteColumn(

  @JsonFieldName("Report")
  var reportId: ForeignKey? = null

) : ReportColumnBase(), Serializable {

  override fun getTypeName(): String = ENTITY_DESCRIMINATOR

  companion object {
    internal const val ENTITY_DESCRIMINATOR = "ReportNoteColumn"
  }

  /**
   * Only reportId is compared, so any two note columns with the same report key are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtReportNoteColumn) return false

    if (reportId != other.reportId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = reportId?.hashCode() ?: 0
    return result
  }

  override fun toString(): String {
    return "KtReportNoteColumn(reportId=$reportId)"
  }

}
