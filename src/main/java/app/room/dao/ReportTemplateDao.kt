package app.room.dao

import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort
import com.solrefen.solrefen.room.models.report.KtReportLogo
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn

/**
 * Unlike the other DAOs, this one does not extend EntityDao and offers only save operations. It
 * covers project and meeting templates plus their columns, group-and-sorts and logos.
 */
interface ReportTemplateDao {

    fun saveProjectTemplate(template: KtProjectReportTemplate)

    fun saveMeetingTemplate(template: KtMeetingReportTemplate)

    fun saveNoteColumns(reportColumns: MutableList<KtReportNoteColumn>)

    fun saveGroupAndSorts(groupAndSorts: MutableList<KtReportGroupAndSort>)

    fun saveParticipantColumns(participantColumns: MutableList<KtReportParticipantColumn>)

    fun saveLogos(logos: MutableList<KtReportLogo>)
}
