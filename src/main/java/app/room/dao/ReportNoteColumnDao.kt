/*
 * Extends EntityDao for KtReportNoteColumn with two list lookups, each taking a nullable report
 * id.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportNoteColumn

interface ReportNoteColumnDao : EntityDao<KtReportNoteColumn> {

    fun getByTemplateId(reportId: String?): List<KtReportNoteColumn>

    fun findByTemplateId(reportId: String?): List<KtReportNoteColumn>

}
