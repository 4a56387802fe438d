/*
 * Lists the group and sort entries of one report.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort

interface ReportGroupAndSortDao : EntityDao<KtReportGroupAndSort> {

    fun getSortsByReportId(id: String?): List<KtReportGroupAndSort>

}
