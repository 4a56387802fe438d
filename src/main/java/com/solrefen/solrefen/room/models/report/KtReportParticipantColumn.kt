/*
 * Links a report participant column to its owner through a ForeignKey; equality and hashing use
 * that key only.
 */
package com.solrefen.solrefen.room.models.report

import app.model.ForeignKey
import app.report.ReportColumnBase
import json.JsonFieldName
import java.io.Serializable

/**
 * reportId is read from and written to the JSON key MeetingReportConfig, not Report as in the note
 * column.
 */
class KtReportParticipantColumn(

  @JsonFieldName("MeetingReportConfig")
  var reportId: ForeignKey? = null

) : ReportColumnBase(), Serializable {

  override fun getTypeName(): String = ENTITY_DESCRIMINATOR

  companion object {
    internal const val ENTITY_DESCRIMINATOR = "ReportParticipantColumn"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtReportParticipantColumn) return false

    if (reportId != other.reportId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = reportId?.hashCode() ?: 0
    return result
  }

  override fun toString(): String {
    return "KtReportParticipantColumn(reportId=$reportId)"
  }

}
