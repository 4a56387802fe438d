package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort

/**
 * Group-and-sorts are listed by reportTemplateId.
 */
interface ReportGroupAndSortDao : EntityDao<KtReportGroupAndSort> {

    fun listGroupAndSorts(reportTemplateId: String): MutableList<KtReportGroupAndSort>

}
