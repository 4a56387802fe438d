package app.room.dao

import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate

interface MeetingReportTemplateDao : EntityDao<KtMeetingReportTemplate> {



}
