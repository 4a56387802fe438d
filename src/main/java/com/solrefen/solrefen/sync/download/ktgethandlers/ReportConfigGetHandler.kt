/*
 * Defines the non-incremental sync step for point report templates. The parser decodes the one
 * JSON array first as meeting-level templates and then as project-level templates, and returns
 * both in one list.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate
import sync.AbstractSyncHandler

/**
 * Sync handler to load project and meeting level report templates.
 */
class ReportConfigGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "reportconfigsync"
    }

    override fun handlerName(): String {
        return "ReportConfigGetHandler"
    }

    override fun displayName(): String {
        return "Point Report Templates"
    }

    override fun description(): String {
        return "Load project and meeting level point report templates"
    }

    override fun parseItems(json: String?): List<BaseEntity?> {
        val gson = SolreFenApplication.getInstance().createGson()
        val list = ArrayList<BaseEntity?>()
        list.addAll(
            gson.fromJson(json, Array<KtMeetingReportTemplate>::class.java)
        )
        // Every element also becomes a project template, so 3 elements give 3 meeting templates
        // followed by 3 project templates, 6 items in all.
        list.addAll(
            gson.fromJson(json, Array<KtProjectReportTemplate>::class.java)
        )
        return list
    }

    override fun isIncremental(): Boolean = false

    companion object

}
