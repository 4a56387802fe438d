/*
 * Project report templates: all of them, a label for an entity id, and the note column
 * definitions.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate
import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote

interface ProjectReportTemplateDao : EntityDao<KtProjectReportTemplate> {

    fun getAllTemplates(): List<KtProjectReportTemplate>

    fun getLabelByEntityId(entityId: String?): String?

    fun getColumnDefNotes(): List<KtReportColumnDefNote>

}
