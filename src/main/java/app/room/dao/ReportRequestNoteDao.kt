/*
 * Binds EntityDao to KtReportRequestNote and declares no operations of its own.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportRequestNote

interface ReportRequestNoteDao : EntityDao<KtReportRequestNote> {



}
