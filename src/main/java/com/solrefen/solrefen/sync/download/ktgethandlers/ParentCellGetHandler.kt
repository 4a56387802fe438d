/*
 * Defines the incremental sync step for categories, which parses the downloaded JSON array into
 * KtParentCell entities.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.projects.KtParentCell
import sync.AbstractSyncHandler

class ParentCellGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "parentcellsync"
    }

    override fun handlerName(): String {
        return "ParentCellGetHandler"
    }

    override fun displayName(): String {
        return "Categories"
    }

    override fun description(): String {
        return "Load all the categories in the project."
    }

    override fun parseItems(json: String?): List<BaseEntity?> {
        // Gson creates one KtParentCell per array element. For a null json it returns null, so the
        // conversion on the next line throws.
        val parendCells = SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtParentCell>::class.java)
        return parendCells.toMutableList()
    }

    override fun isIncremental(): Boolean = true

    companion object
}
