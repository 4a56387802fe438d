/*
 * Saves report template definitions by routing each one through its entityDiscriminator to the
 * meeting or project template table. Each template's note columns, logos and group-and-sort rows
 * are then inserted. All writes go through reportDao, which looks up the shared database on every
 * access, while getDao returns null.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.report.ReportDefinition
import app.room.dao.ReportTemplateDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate

class ReportConfigRepository : BaseRepository<ReportDefinition>() {
    override fun getEntityClass(): Class<ReportDefinition> =ReportDefinition::class.java


    /**
     * Each child list is optional: null lists are skipped and null elements are dropped before
     * insertion.
     */
    private fun saveTemplateChildren(reportTemplate: ReportDefinition) {
        reportTemplate.notesColumns?.let{columns->
            reportDao?.insertNoteColumns(columns.filterNotNull())
        }
        reportTemplate.logos?.let{logos->
            reportDao?.insertLogos(logos.filterNotNull())
        }
        reportTemplate.groupAndSorts?.let{groupAndSorts->
            reportDao?.insertGroupAndSorts(groupAndSorts.filterNotNull())
        }
    }

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val reports=entities.filterIsInstance<ReportDefinition >()
        for (report in reports){
            // A null discriminator becomes "" and reaches the else branch, so it is ignored. A
            // definition whose discriminator and runtime class disagree is skipped as well.
            when (report.entityDiscriminator ?: "") {
                "MeetingReportTemplate" -> {
                    if (report is KtMeetingReportTemplate){
                        // The template row is inserted before its children, and meeting templates
                        // also store their participant columns.
                        reportDao?.insertMeetingTemplate(report)
                        report.participantsColumns?.let { participantsColumns->
                            reportDao?.insertParticipantColumns(participantsColumns.filterNotNull())
                        }
                        saveTemplateChildren(report)
                    }
                }
                "ProjectReportTemplate" -> {
                    if (report is KtProjectReportTemplate){
                        reportDao?.insertProjectTemplate(report)
                        saveTemplateChildren(report)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Declared as a getter, so each access fetches the DAO again and yields null while no database
     * instance exists.
     */
    private val reportDao: ReportTemplateDao?
        get() = SolrefenDatabase.instance?.reportTemplateDao()

    override fun getDao(): Nothing? = null

    override fun getLogTag(): String = "ReportConfigRepositoryKt"
}
