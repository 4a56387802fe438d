/*
 * Reads, creates and prunes the participant column rows linked to a report template by its id.
 * Pruning takes a KtMeetingReportTemplate rather than a ReportDefinition.
 */
package app.repository.report

import app.model.BaseEntity
import app.model.ForeignKey
import app.room.dao.ReportParticipantColumnDao
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn

class ReportParticipantColumnRepository : BaseRepository<KtReportParticipantColumn>() {
    override fun getLogTag(): String = "ReportParticipantColumnRepositoryKt"

    override fun getEntityClass(): Class<KtReportParticipantColumn> = KtReportParticipantColumn::class.java

    override fun getDao(): ReportParticipantColumnDao? =
        SolrefenDatabase.instance?.reportParticipantColumnDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // no-op
    }

    /**
     * Links the column to the template id and sets its property name; the method itself saves
     * nothing.
     */
    fun createParticipantColumn(reportTemplateId: String, columnProperty: String): KtReportParticipantColumn {
        val participantColumn = KtReportParticipantColumn()
        initNewEntity(participantColumn)
        val meetingConfig = ForeignKey(reportTemplateId)
        participantColumn.reportId = meetingConfig
        participantColumn.propertyName = columnProperty
        return participantColumn
    }

    /**
     * Each stored column that containsId does not find in participantsColumns is marked deleted
     * and saved. For example, stored P1, P2 and P3 checked against a list holding only P3 deletes
     * P1 and P2.
     */
    fun pruneParticipantColumns(reportTemplate: KtMeetingReportTemplate) {
        val participantColumns = findParticipantColumns(reportTemplate.getId() ?: "")
        for (participantColumn in participantColumns) {
            val retainedIds = reportTemplate.participantsColumns
            if (!containsId(participantColumn, retainedIds)) {
                markDeleted(participantColumn)
                saveEntity(participantColumn)
            }
        }
    }

    /**
     * Queries findByTemplateId, while findParticipantColumns, which pruning and loadTemplate use,
     * queries findAllByTemplateId; both return an empty list when the database instance or the
     * result is null.
     */
    fun getParticipantColumnsForTemplate(reportTemplateId: String): List<KtReportParticipantColumn> =
        getDao()?.findByTemplateId(reportTemplateId).orEmpty()

    fun findParticipantColumns(reportTemplateId: String): List<KtReportParticipantColumn> =
        getDao()?.findAllByTemplateId(reportTemplateId).orEmpty()
}
