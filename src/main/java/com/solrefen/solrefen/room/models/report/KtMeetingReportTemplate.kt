/*
 * Tags ReportSections as the meeting report template through its discriminator constant.
 */
package com.solrefen.solrefen.room.models.report

import app.report.ReportSections

class KtMeetingReportTemplate : ReportSections() {

  override fun getTypeName(): String = ENTITY_DESCRIMINATOR

  companion object {
    const val ENTITY_DESCRIMINATOR = "MeetingReportTemplate"
  }
}
