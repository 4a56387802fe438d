/*
 * Lists the logos that belong to one report.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportLogo

interface ReportLogoDao : EntityDao<KtReportLogo> {

    fun getLogosByReportId(reportId: String?): List<KtReportLogo>

}
