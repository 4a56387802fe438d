/*
 * Defines the non-incremental sync step for projects, parsing the downloaded JSON array into one
 * KtProject per element.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.projects.KtProject
import sync.AbstractSyncHandler

/**
 * Sync handler to load Projects.
 */
class ProjectGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "projectsync"
    }

    override fun handlerName(): String {
        return "ProjectGetHandler"
    }

    override fun displayName(): String {
        return "Projects"
    }

    override fun description(): String {
        return "Load all the projects assigned to the user."
    }

    override fun parseItems(json: String?): List<BaseEntity?> {
        // The list keeps the array order, and an empty array yields an empty list. A null json
        // makes Gson return null, and the conversion then throws.
        return SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtProject>::class.java)
            .toMutableList()
    }

    override fun isIncremental(): Boolean = false

    companion object
}
