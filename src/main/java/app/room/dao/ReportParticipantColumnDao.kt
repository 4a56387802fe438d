/*
 * Extends EntityDao for KtReportParticipantColumn with two list lookups, each taking a nullable
 * template id.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn

interface ReportParticipantColumnDao : EntityDao<KtReportParticipantColumn> {

    fun findByTemplateId(templateId: String?): List<KtReportParticipantColumn>

    fun findAllByTemplateId(templateId: String?): List<KtReportParticipantColumn>

}
