/*
 * Saves report column definitions for notes and participants from a mixed list of entities,
 * choosing the insert call on the report DAO from each definition's discriminator string.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.report.ReportColumnSettings
import app.room.dao.ReportColumnDefDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote
import com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant

class ReportColumnDefRepository : BaseRepository<ReportColumnSettings>() {

    private fun getReportDao(): ReportColumnDefDao? =
        SolrefenDatabase.instance?.reportColumnDefDao()

    /**
     * getDao returns null here; the inserts in this class go through getReportDao instead.
     */
    override fun getDao() = null

    override fun getLogTag(): String = "ReportColumnDefBaseRepository"

    override fun getEntityClass(): Class<ReportColumnSettings> = ReportColumnSettings::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val noteDefs = entities.filterIsInstance<KtReportColumnDefNote>()
        val participantDefs = entities.filterIsInstance<KtReportColumnDefParticipant>()

        // The loop runs over the note definitions only, reading each one's discriminator. A null
        // discriminator becomes an empty string, and like any value matching neither case it
        // inserts nothing.
        val size = noteDefs.size
        for (index in 0 until size) {
            val entityTypeDiscriminator = noteDefs[index].entityDiscriminator ?: ""
            when (entityTypeDiscriminator) {
                "ReportColumnDefNote" -> getReportDao()?.insertNoteDef(noteDefs[index])
                "ReportColumnDefParticipant" -> getReportDao()?.insertParticipantDef(participantDefs[index])
            }
        }
    }
}
