package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportLogo

/**
 * Logos are listed by reportTemplateId.
 */
interface ReportLogoDao : EntityDao<KtReportLogo> {

    fun listLogosForTemplate(reportTemplateId: String): MutableList<KtReportLogo>

}
