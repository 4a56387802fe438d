package app.room.dao

import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate
import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote

/**
 * getTemplateTitle is non-null. listReportColumnDefs returns KtReportColumnDefNote rows rather
 * than templates.
 */
interface ProjectReportTemplateDao : EntityDao<KtProjectReportTemplate> {

    fun listReportColumnDefs(): MutableList<KtReportColumnDefNote>

    fun getTemplateTitle(entityId: String): String

    fun listTemplates(): MutableList<KtProjectReportTemplate>
}
