/*
 * Declares two writes, one taking a nullable KtReportColumnDefNote and one a nullable
 * KtReportColumnDefParticipant.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote
import com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant

interface ReportColumnDefDao {

    fun insertNoteDef(entity: KtReportColumnDefNote?)

    fun insertParticipantDef(entity: KtReportColumnDefParticipant?)

}
