/*
 * Defines the incremental sync step for point statuses. It maps the downloaded JSON array to
 * KtNoteProjectStatus entities and gives fixed identifying strings.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus
import sync.AbstractSyncHandler

/**
 * Sync handler to load point statuses.
 */
class NoteProjectStatusGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "noteprojectstatussync"
    }

    override fun handlerName(): String {
        return "NoteProjectStatusGetHandler"
    }

    override fun displayName(): String {
        return "Point Status"
    }

    override fun description(): String {
        return "Load the statuses to be assinged to the Points."
    }

    override fun isIncremental(): Boolean = true

    override fun parseItems(json: String?): List<BaseEntity?> {
        // Gson creates one KtNoteProjectStatus per array element and keeps their order. A null
        // json gives null from Gson, and the list conversion then throws.
        return SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtNoteProjectStatus>::class.java)
            .toMutableList()
    }

    companion object
}
