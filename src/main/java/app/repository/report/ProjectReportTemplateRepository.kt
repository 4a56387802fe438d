/*
 * Stores project report templates with their logos, group-and-sort rows and note columns, each
 * kept by its own child repository and linked by template id; there are no participant columns.
 * saveTemplate writes the template, then prunes and saves each child list. loadTemplate attaches
 * freshly read child lists and throws when the id is unknown, so deleteTemplate and copyTemplate
 * also throw for an unknown id. The cache methods keep a TemplateCache in step.
 */
package app.repository.report

import app.model.BaseEntity
import app.model.ForeignKey
import app.report.ReportColumnSettings
import app.report.ReportDefinition
import app.room.dao.ProjectReportTemplateDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate

class ProjectReportTemplateRepository : BaseRepository<KtProjectReportTemplate>() {
    /**
     * Built with false, where the meeting repository passes true; this class writes to it only
     * through add, remove and replace.
     */
    private val cache = TemplateCache(false)

    override fun getLogTag(): String = "ProjectTemplateRepositoryKt"

    override fun getEntityClass(): Class<KtProjectReportTemplate> = KtProjectReportTemplate::class.java

    override fun getDao(): ProjectReportTemplateDao? =
        SolrefenDatabase.instance?.projectReportTemplateDao()

    /**
     * Writes nothing, so bulk saves by type skip project templates.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // no-op
    }

    fun cacheTemplate(reportTemplate: ReportDefinition) {
        cache.add(reportTemplate)
    }

    fun removeTemplate(template: ReportDefinition) {
        cache.remove(template)
    }

    /**
     * Stores the template saved on the template screen (TemplatePresenter.saveTemplate) with its
     * logos, sorts and columns; the stored ones it no longer holds are marked deleted. The next
     * report made with its id loads them from here (ReportActionConfigBuilder.build).
     */
    fun saveTemplate(template: KtProjectReportTemplate) {
        // The template row is saved first. For each child kind, the stored rows are then pruned
        // against the template's current list, and that list is saved with null entries dropped.
        saveEntity(template)
        ReportLogoRepository().let { logos ->
            logos.pruneLogos(template)
            logos.saveEntityList(template.logos?.filterNotNull())
        }
        ReportGroupAndSortRepository().let { sorts ->
            sorts.pruneSorts(template)
            sorts.saveEntityList(template.groupAndSorts?.filterNotNull())
        }
        ReportNoteColumnRepository().let { columns ->
            columns.pruneNoteColumns(template)
            columns.saveEntityList(template.notesColumns?.filterNotNull())
        }
    }

    fun updateTemplate(oldReportTemplate: ReportDefinition, newReportTemplate: ReportDefinition) {
        // Changes only the cache, not the stored rows.
        cache.replace(oldReportTemplate, newReportTemplate)
    }

    fun deleteTemplate(reportTemplateId: String) {
        // An unknown id throws EntityException from loadTemplate, so the let block runs only for a
        // found template, and only the template row is marked deleted.
        loadTemplate(reportTemplateId)?.let { template ->
            removeTemplate(template)
            markDeletedById(reportTemplateId)
        }
    }

    /**
     * Gives one entry per template from getAllTemplates, holding its name, its id and the template
     * itself; the list is empty when the database instance or the DAO result is null.
     */
    fun getAnchorItems(): List<AnchorViewModel<ReportDefinition>> {
        val templates = getDao()?.getAllTemplates().orEmpty()
        val result = ArrayList<AnchorViewModel<ReportDefinition>>()
        for (template in templates) {
            val name = template.name
            val id = template.id
            result.add(AnchorViewModel(name, id, template))
        }
        return result
    }

    fun getTemplateNameById(entityId: String): String? {
        // Null when the database instance is null.
        return getDao()?.getLabelByEntityId(entityId)
    }

    fun getReportSections(): List<ReportColumnSettings> {
        // Empty list when the database instance or the DAO result is null.
        return getDao()?.getColumnDefNotes().orEmpty()
    }

    @Throws(EntityException::class)
    fun loadTemplate(reportTemplateId: String): KtProjectReportTemplate {
        val item = findById(reportTemplateId)
        if (item != null) {
            item.logos = ReportLogoRepository().findLogos(reportTemplateId)
            item.groupAndSorts = ReportGroupAndSortRepository().findSorts(reportTemplateId)
            item.notesColumns = ReportNoteColumnRepository().findNoteColumns(reportTemplateId)
            return item
        }
        throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)
    }

    @Throws(EntityException::class)
    fun copyTemplate(reportTemplateId: String, newName: String): KtProjectReportTemplate {
        // Throws through loadTemplate for an unknown id; after that, the original is read only
        // through ReportDefinition properties.
        val originalTemplate: ReportDefinition = loadTemplate(reportTemplateId)
        // The copy is a fresh entity from initNewEntity, not a clone; only the fields assigned
        // below are taken from the original.
        val copyTemplate = KtProjectReportTemplate()
        this.initNewEntity(copyTemplate)
        copyTemplate.code = originalTemplate.code
        // Copies are never system templates.
        copyTemplate.system = false
        copyTemplate.name = newName
        copyTemplate.noteList = originalTemplate.noteList
        copyTemplate.commentAuthor = originalTemplate.commentAuthor
        copyTemplate.planPreviewPin = originalTemplate.planPreviewPin
        copyTemplate.notesDetail = originalTemplate.notesDetail
        copyTemplate.ndOneNoteByPage = originalTemplate.ndOneNoteByPage
        copyTemplate.subjectLikeRow = originalTemplate.subjectLikeRow
        copyTemplate.pictureA5 = originalTemplate.pictureA5
        copyTemplate.joinOriginalPlanSize = originalTemplate.joinOriginalPlanSize
        copyTemplate.joinExcel = originalTemplate.joinExcel
        copyTemplate.isAdditionalInformationA = originalTemplate.isAdditionalInformationA
        copyTemplate.additionalInformation = originalTemplate.additionalInformation
        copyTemplate.isHideDateTimePhoto = originalTemplate.isHideDateTimePhoto
        copyTemplate.coverPdfPath = originalTemplate.coverPdfPath
        val projectId = SolreFenApplication.getInstance()!!.getProjectIdOrDefault()
        // The copy is tied to the id from getProjectIdOrDefault and has no company.
        copyTemplate.user = ForeignKey(projectId)
        copyTemplate.company = null
        copyTemplate.isActive = originalTemplate.isActive
        // The copy starts with no logos, sorts or columns of its own; the editor adds them.
        copyTemplate.logos = ArrayList()
        copyTemplate.groupAndSorts = ArrayList()
        copyTemplate.notesColumns = ArrayList()
        // The copy is cached alongside the original.
        this.cacheTemplate(copyTemplate)
        // The copy is cached but never passed to saveEntity in this method.
        return copyTemplate
    }
}
