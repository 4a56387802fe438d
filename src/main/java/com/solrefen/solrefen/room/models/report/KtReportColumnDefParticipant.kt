/*
 * Gives ReportColumnSettings the type name for participant column definitions.
 */
package com.solrefen.solrefen.room.models.report

import app.report.ReportColumnSettings

class KtReportColumnDefParticipant : ReportColumnSettings() {

  override fun getTypeName(): String = "ReportColumnDefParticipant"

}
