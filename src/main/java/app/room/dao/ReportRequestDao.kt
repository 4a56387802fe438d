/*
 * Binds EntityDao to KtReportRequest and declares no operations of its own.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.report.KtReportRequest

interface ReportRequestDao : EntityDao<KtReportRequest> {



}
