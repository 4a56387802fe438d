/*
 * Defines the incremental sync step for report requests, with fixed identifying strings and a
 * parser that maps the downloaded JSON array to KtReportRequest entities.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.report.KtReportRequest
import sync.AbstractSyncHandler

/**
 * Sync handler to load Report Request.
 * [KtReportRequest]
 * [ReportRequestGetHandler]
 */
class ReportRequestGetHandler: AbstractSyncHandler() {
    override fun syncName(): String {
        return "reportrequestsync"
    }

    override fun handlerName(): String {
        return "ReportRequestGetHandler"
    }

    override fun displayName(): String {
        return "Report Request"
    }

    override fun description(): String = ""

    override fun isIncremental(): Boolean = true

    override fun parseItems(json: String?): List<BaseEntity?> {
        // Gson creates one KtReportRequest per array element, in order. A null json makes Gson
        // return null, so the list conversion throws.
        return SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtReportRequest>::class.java)
            .toMutableList()
    }

    companion object
}
