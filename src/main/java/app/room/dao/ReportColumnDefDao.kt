package app.room.dao

import app.report.ReportColumnSettings
import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote
import com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant

interface ReportColumnDefDao : EntityDao<ReportColumnSettings> {

    fun insertNoteDef(entity: KtReportColumnDefNote?)

    fun insertParticipantDef(entity: KtReportColumnDefParticipant?)

}
