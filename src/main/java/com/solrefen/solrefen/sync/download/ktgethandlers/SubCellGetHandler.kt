/*
 * Supplies the metadata and parser for the essential "subcellsync" step, shown under the title
 * Sub-Categories.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.projects.KtSubCell

class SubCellGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load all the sub categories against specific categories."

    override val title: String
        get() = "Sub-Categories"

    override val syncKey: String
        get() = "subcellsync"

    override val handlerName: String
        get() = "SubCellGetHandler"

    override val isEssential: Boolean
        get() = true

    /**
     * Gson maps the response's JSON array onto KtSubCell objects. The array is copied so callers
     * get a mutable list of BaseEntity items.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtSubCell>::class.java).toMutableList()
    }

    companion object
}
