/*
 * Extends EntityDao for report templates with a nullable name lookup by entity id, and
 * parameterless lists of participant column definitions and of templates.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate
import com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant

interface MeetingReportTemplateDao : EntityDao<KtMeetingReportTemplate> {

    fun getNameByEntity(entityId: String?): String?

    fun findAllParticipantColumns(): List<KtReportColumnDefParticipant>

    fun findAll(): List<KtMeetingReportTemplate>

}
