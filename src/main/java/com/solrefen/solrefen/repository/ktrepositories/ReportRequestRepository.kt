/*
 * Stores report requests together with one note link row for each listed note id. Link rows are
 * inserted request by request, and then all requests are inserted in one batch.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.ReportRequestDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtReportRequest
import com.solrefen.solrefen.room.models.report.KtReportRequestNote

class ReportRequestRepository : BaseRepository<KtReportRequest>() {
    override fun getEntityClass(): Class<KtReportRequest> =KtReportRequest::class.java


    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val requests = entities.filterIsInstance<KtReportRequest>()
        for (request in requests){
            val noteIds = request.noteIds
            // For a request with document id "d1" and note ids ["n1","n2"], two rows (d1,n1) and
            // (d1,n2) are built. A null documentId is stored as "", and a null noteIds list adds
            // no rows.
            noteIds?.let{noteIds ->
                val requestNotes = ArrayList<KtReportRequestNote?>()
                for (noteId in noteIds){
                    requestNotes.add(KtReportRequestNote(request.documentId?:"",noteId))
                }
                SolrefenDatabase.instance?.reportRequestNoteDao()?.insertAll(requestNotes.filterNotNull())
            }
        }
        getDao()?.insertAll(requests)
    }

    override fun getDao(): ReportRequestDao? = SolrefenDatabase.instance?.reportRequestDao()

    override fun getLogTag(): String = "ReportRequestRepositoryKt"
}
