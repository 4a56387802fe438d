/*
 * Reads, creates and prunes the note column rows linked to a report template by its id, for the
 * save and load steps of the template repositories.
 */
package app.repository.report

import app.model.BaseEntity
import app.model.ForeignKey
import app.report.ReportDefinition
import app.room.dao.ReportNoteColumnDao
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn

class ReportNoteColumnRepository : BaseRepository<KtReportNoteColumn>() {
    override fun getLogTag(): String = "ReportNoteColumnRepositoryKt"

    override fun getEntityClass(): Class<KtReportNoteColumn> = KtReportNoteColumn::class.java

    override fun getDao(): ReportNoteColumnDao? =
        SolrefenDatabase.instance?.reportNoteColumnDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // no-op
    }

    /**
     * Links the column to the template and sets its property name; the method itself saves
     * nothing.
     */
    fun createNoteColumn(reportTemplateId: String, columnProperty: String): KtReportNoteColumn {
        val noteColumn = KtReportNoteColumn()
        initNewEntity(noteColumn)
        val reportId = ForeignKey(reportTemplateId)
        noteColumn.reportId = reportId
        noteColumn.propertyName = columnProperty
        return noteColumn
    }

    /**
     * Marks deleted and saves each stored column that containsId does not find in the template's
     * notesColumns. For example, stored N1 and N2 checked against a list holding N1 and N3 deletes
     * N2, and N3 is left for the later save.
     */
    fun pruneNoteColumns(reportTemplate: ReportDefinition) {
        val noteColumns = findNoteColumns(reportTemplate.getId() ?: "")
        for (noteColumn in noteColumns) {
            val retainedIds = reportTemplate.notesColumns
            if (!containsId(noteColumn, retainedIds)) {
                markDeleted(noteColumn)
                saveEntity(noteColumn)
            }
        }
    }

    /**
     * Uses the DAO's findByTemplateId, while findNoteColumns, which pruning and loading use, calls
     * getByTemplateId instead.
     */
    fun getNoteColumnsForTemplate(reportTemplateId: String): List<KtReportNoteColumn> =
        getDao()?.findByTemplateId(reportTemplateId).orEmpty()

    fun findNoteColumns(reportTemplateId: String): List<KtReportNoteColumn> =
        getDao()?.getByTemplateId(reportTemplateId).orEmpty()
}
