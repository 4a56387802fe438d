/*
 * Defines the issue-type sync step: identifying strings, incremental mode, and a parser that maps
 * the downloaded JSON array to KtIssueType entities.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.projects.KtIssueType
import sync.AbstractSyncHandler

/**
 * Sync handler to load Issue Types
 * [KtIssueType]
 */
class IssueTypeGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "issuetypesync"
    }

    override fun handlerName(): String {
        return "IssueTypeGetHandler"
    }

    override fun displayName(): String {
        return "Issue Type"
    }

    override fun description(): String = ""

    override fun isIncremental(): Boolean = true

    override fun parseItems(json: String?): List<BaseEntity?> {
        // Each array element becomes one KtIssueType. Gson returns null for a null json, which
        // makes the list conversion throw.
        return SolreFenApplication.getInstance().createGson().fromJson(json, Array<KtIssueType>::class.java)
            .toMutableList()
    }

    companion object
}
