/*
 * Supplies the metadata and parser for the essential employee download step, whose sync key is
 * "projectusersync" rather than one built from the class name.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.report.KtEmployee

class EmployeeGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load employees information to be used when adding signatures in forms"
    override val title: String
        get() = "Employee"

    override val syncKey: String
        get() = "projectusersync"

    override val handlerName: String
        get() = "EmployeeGetHandler"

    override val isEssential: Boolean
        get() = true

    /**
     * Gson maps the JSON array onto KtEmployee objects, and the copy is returned as BaseEntity
     * items.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtEmployee>::class.java).toMutableList()
    }

    companion object
}
