/*
 * Stores meeting report templates with their logos, group-and-sort rows, note columns and
 * participant columns, each kept by its own child repository and linked by template id.
 * saveTemplate writes the template, then for each child kind prunes stale stored rows before
 * saving the template's list. loadTemplate does the reverse, attaching freshly read child lists to
 * the template it finds. deleteTemplate and copyTemplate both start from loadTemplate, and the
 * cache methods keep a TemplateCache in step. When SolrefenDatabase.instance is null, the DAO
 * reads here give null or empty results.
 */
package app.repository.report

import app.model.BaseEntity
import app.model.ForeignKey
import app.report.ReportColumnSettings
import app.report.ReportDefinition
import app.room.dao.MeetingReportTemplateDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.repository.ktrepositories.BaseRepository
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate

class MeetingReportTemplateRepository : BaseRepository<KtMeetingReportTemplate>() {
    /**
     * This class writes to it only through add, remove and replace, and never reads from it.
     */
    private val cache = TemplateCache(true)

    override fun getLogTag(): String = "MeetingTemplateRepositoryKt"

    override fun getEntityClass(): Class<KtMeetingReportTemplate> = KtMeetingReportTemplate::class.java

    override fun getDao(): MeetingReportTemplateDao? =
        SolrefenDatabase.instance?.meetingReportTemplateDao()

    /**
     * Writes nothing, so bulk saves by type skip meeting templates.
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
    fun saveTemplate(template: KtMeetingReportTemplate) {
        // The template row is saved first. Each child kind is then pruned against the template's
        // current list, and that list is saved with null entries dropped by filterNotNull.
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
        ReportParticipantColumnRepository().let { columns ->
            columns.pruneParticipantColumns(template)
            columns.saveEntityList(template.participantsColumns?.filterNotNull())
        }
    }

    /**
     * Changes only the cache; stored rows keep whatever was last saved.
     */
    fun updateTemplate(oldReportTemplate: ReportDefinition, newReportTemplate: ReportDefinition) {
        cache.replace(oldReportTemplate, newReportTemplate)
    }

    /**
     * An unknown id does nothing. A found template is removed from the cache before it is marked
     * deleted.
     */
    fun deleteTemplate(reportTemplateId: String) {
        // markDeletedById gets only the template id, so the child rows loaded with the template
        // are not changed here.
        loadTemplate(reportTemplateId)?.let { template ->
            removeTemplate(template)
            markDeletedById(reportTemplateId)
        }
    }

    /**
     * Gives one entry per stored template, in DAO order, holding its name, its id and the template
     * itself; the list is empty when the database instance or the DAO result is null.
     */
    fun getAnchorItems(): List<AnchorViewModel<ReportDefinition>> {
        val templates = getDao()?.findAll().orEmpty()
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
        return getDao()?.getNameByEntity(entityId)
    }

    fun getReportSections(): List<ReportColumnSettings> {
        // Empty list when the database instance or the DAO result is null.
        return getDao()?.findAllParticipantColumns().orEmpty()
    }

    /**
     * Returns null for an unknown id. For a found template, each child list is read fresh by the
     * template id and replaces whatever list the entity held.
     */
    fun loadTemplate(reportTemplateId: String): KtMeetingReportTemplate? {
        val item = findById(reportTemplateId)
        if (item != null) {
            item.logos = ReportLogoRepository().findLogos(reportTemplateId)
            item.groupAndSorts = ReportGroupAndSortRepository().findSorts(reportTemplateId)
            item.notesColumns = ReportNoteColumnRepository().findNoteColumns(reportTemplateId)
            item.participantsColumns =
                ReportParticipantColumnRepository().findParticipantColumns(reportTemplateId)
        }
        return item
    }

    @Throws(EntityException::class)
    fun copyTemplate(reportTemplateId: String, newName: String): KtMeetingReportTemplate {
        // Unlike loadTemplate, an unknown id is an error here: it throws EntityException with
        // ENTITY_NOT_FOUND.
        val originalTemplate =
            loadTemplate(reportTemplateId)
                ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)
        // The copy is a fresh entity set up by initNewEntity, not a clone; only the fields
        // assigned below come from the original.
        val copyTemplate = KtMeetingReportTemplate()
        initNewEntity(copyTemplate)
        copyTemplate.code = originalTemplate.code
        // A copy is never a system template, whatever the original was.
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
        val app = SolreFenApplication.getInstance()
        val projectId = app.getProjectIdOrDefault()
        // The user is set to the current user (getProjectIdOrDefault returns the user id), and the
        // company is cleared.
        copyTemplate.user = ForeignKey(projectId)
        copyTemplate.company = null
        copyTemplate.isActive = originalTemplate.isActive
        // The copy starts with no logos, sorts or columns of its own; the editor adds them.
        copyTemplate.logos = ArrayList()
        copyTemplate.groupAndSorts = ArrayList()
        copyTemplate.notesColumns = ArrayList()
        copyTemplate.participantsColumns = ArrayList()
        // The meeting-only sections are carried over through the original's getters and the copy's
        // setters.
        copyTemplate.setMeetingHeader(originalTemplate.getMeetingHeader())
        copyTemplate.setMeetingFooter(originalTemplate.getMeetingFooter())
        copyTemplate.setParticipants(originalTemplate.getParticipants())
        copyTemplate.setTransferredDocs(originalTemplate.getTransferredDocs())
        // The copy is cached alongside the original.
        cacheTemplate(copyTemplate)
        // This method caches the copy but never passes it to saveEntity.
        return copyTemplate
    }
}
