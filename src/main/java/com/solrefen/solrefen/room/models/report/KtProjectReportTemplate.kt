/*
 * Tags ReportDocument as the project report template through its discriminator constant.
 */
package com.solrefen.solrefen.room.models.report

import app.report.ReportDocument

class KtProjectReportTemplate : ReportDocument() {

  override fun getTypeName(): String = ENTITY_DESCRIMINATOR

  companion object {
    const val ENTITY_DESCRIMINATOR = "ProjectReportTemplate"
  }

}
