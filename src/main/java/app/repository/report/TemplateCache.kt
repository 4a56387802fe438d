package app.repository.report

import app.report.ReportDefinition

/**
 * The report templates touched during this run, one list for meeting templates (forMeetings) and
 * one for project templates, shared by every repository of that kind. A template is known by its
 * id, so adding it again replaces the earlier entry.
 */
class TemplateCache(private val forMeetings: Boolean) {

    private val templates: MutableList<ReportDefinition>
        get() = if (forMeetings) meetingTemplates else projectTemplates

    fun add(template: ReportDefinition) {
        synchronized(templates) {
            templates.removeAll { it.id == template.id }
            templates.add(template)
        }
    }

    fun remove(template: ReportDefinition) {
        synchronized(templates) {
            templates.removeAll { it.id == template.id }
        }
    }

    /** The new template takes the old one's place, or is added when the old one is not cached. */
    fun replace(oldTemplate: ReportDefinition, newTemplate: ReportDefinition) {
        synchronized(templates) {
            val index = templates.indexOfFirst { it.id == oldTemplate.id }
            if (index >= 0) templates[index] = newTemplate else templates.add(newTemplate)
        }
    }

    fun getAll(): List<ReportDefinition> = synchronized(templates) { templates.toList() }

    private companion object {
        val meetingTemplates = mutableListOf<ReportDefinition>()
        val projectTemplates = mutableListOf<ReportDefinition>()
    }
}
