/*
 * Reads, creates and prunes the group-and-sort rows linked to a report template by its id; the
 * template repositories call pruneSorts and findSorts when saving and loading.
 */
package app.repository.report

import app.model.BaseEntity
import app.model.ForeignKey
import app.report.ReportDefinition
import app.room.dao.ReportGroupAndSortDao
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort

 class ReportGroupAndSortRepository : BaseRepository<KtReportGroupAndSort>() {
    override fun getLogTag(): String = "ReportGroupAndSortRepository"

    override fun getEntityClass(): Class<KtReportGroupAndSort> = KtReportGroupAndSort::class.java

    override fun getDao(): ReportGroupAndSortDao? =
        SolrefenDatabase.instance?.reportGroupAndSortDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // no-op
    }

    /**
     * Nothing here saves the row; it is linked to the template and set to ascending by default.
     */
    fun createSort(reportTemplateId: String, property: String): KtReportGroupAndSort {
        val sort = KtReportGroupAndSort()
        initNewEntity(sort)
        sort.reportId = ForeignKey(reportTemplateId)
        sort.isAscending = true
        sort.propertyName = property
        return sort
    }

    /**
     * Each stored row that containsId does not find in the template's list is marked deleted and
     * saved. For example, stored S1, S2 and S3 checked against a list of S1 and S3 deletes only
     * S2.
     */
    fun pruneSorts(reportTemplate: ReportDefinition) {
        val sorts = findSorts(reportTemplate.getId() ?: "")
        for (sort in sorts) {
            val retainedIds = reportTemplate.groupAndSorts
            if (!containsId(sort, retainedIds)) {
                markDeleted(sort)
                saveEntity(sort)
            }
        }
    }

    /**
     * Empty when the database instance or the DAO result is null.
     */
    fun getSortsForTemplate(reportTemplateId: String): List<KtReportGroupAndSort> =
        getDao()?.getSortsByReportId(reportTemplateId).orEmpty()

    fun findSorts(reportTemplateId: String): List<KtReportGroupAndSort> =
        getDao()?.getSortsByReportId(reportTemplateId).orEmpty()
}
