/*
 * Defines the non-incremental sync step for point template settings. Its parser reads the same
 * JSON array twice, once as note column definitions and once as participant column definitions,
 * and returns both sets together.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.report.KtReportColumnDefNote
import com.solrefen.solrefen.room.models.report.KtReportColumnDefParticipant
import sync.AbstractSyncHandler

/**
 * Sync handler to load Report Column Definition.
 * [KtReportColumnDefNote]
 * [KtReportColumnDefParticipant]
 * [ReportColumnDefBaseGetHandler]
 */
class ReportColumnDefBaseGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "reportcolumndefbasesync"
    }

    override fun handlerName(): String {
        return "ReportColumnDefBaseGetHandler"
    }

    override fun displayName(): String {
        return "Point Template Settings"
    }

    override fun description(): String = ""

    override fun isIncremental(): Boolean = false

    override fun parseItems(json: String?): List<BaseEntity?> {
        val gson = SolreFenApplication.getInstance().createGson()
        val list = ArrayList<BaseEntity?>()
        list.addAll(
            gson.fromJson(json, Array<KtReportColumnDefNote>::class.java)
        )
        // Each element is parsed again as a participant definition, so a 4-element array yields 4
        // note entries followed by 4 participant entries, 8 in all.
        list.addAll(
            gson.fromJson(json, Array<KtReportColumnDefParticipant>::class.java)
        )
        return list.toMutableList()
    }

    companion object
}
