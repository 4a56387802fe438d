/*
 * Writes report templates and their parts. It does not extend EntityDao, so these inserts are all
 * it offers: a project or meeting template, each nullable, and lists of logos, group-and-sort
 * entries, note columns and participant columns.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort
import com.solrefen.solrefen.room.models.report.KtReportLogo
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn

interface ReportTemplateDao {

    fun insertProjectTemplate(projectReportTemplate: KtProjectReportTemplate?)

    fun insertLogos(list: List<KtReportLogo>)

    fun insertMeetingTemplate(meetingReportTemplate: KtMeetingReportTemplate?)

    fun insertGroupAndSorts(list: List<KtReportGroupAndSort>)

    fun insertNoteColumns(list: List<KtReportNoteColumn>)

    fun insertParticipantColumns(list: List<KtReportParticipantColumn>)

}
