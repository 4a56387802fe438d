/*
 * Reads, creates and prunes the logo rows linked to a report template by its id; the template
 * repositories use it when saving and loading.
 */
package app.repository.report

import app.model.BaseEntity
import app.model.ForeignKey
import app.report.ReportDefinition
import app.room.dao.ReportLogoDao
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtReportLogo

 class ReportLogoRepository : BaseRepository<KtReportLogo>() {
    override fun getLogTag(): String = "ReportLogoRepositoryKt"

    override fun getEntityClass(): Class<KtReportLogo> = KtReportLogo::class.java

    override fun getDao(): ReportLogoDao? =
        SolrefenDatabase.instance?.reportLogoDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // no-op
    }

    /**
     * Only the template link is set after initNewEntity, and nothing here saves the logo.
     */
    fun createLogo(reportTemplateId: String): KtReportLogo {
        val logo = KtReportLogo()
        initNewEntity(logo)
        logo.reportId = ForeignKey(reportTemplateId)
        return logo
    }

    /**
     * Stored logos that containsId does not find in the template's list are marked deleted and
     * saved. For example, stored L1 and L2 checked against a list holding only L2 deletes L1.
     */
    fun pruneLogos(reportTemplate: ReportDefinition) {
        val logos = findLogos(reportTemplate.getId() ?: "")
        for (logo in logos) {
            val retainedIds = reportTemplate.logos
            if (!containsId(logo, retainedIds)) {
                markDeleted(logo)
                saveEntity(logo)
            }
        }
    }

    /**
     * Empty when the database instance or the DAO result is null.
     */
    fun getLogosForTemplate(reportTemplateId: String): List<KtReportLogo> =
        getDao()?.getLogosByReportId(reportTemplateId).orEmpty()

    fun findLogos(reportTemplateId: String): List<KtReportLogo> =
        getDao()?.getLogosByReportId(reportTemplateId).orEmpty()
}
