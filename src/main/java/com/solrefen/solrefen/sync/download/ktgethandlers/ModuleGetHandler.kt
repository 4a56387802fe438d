/*
 * Defines the module sync step, run non-incrementally, with fixed identifying strings and a parser
 * that maps the JSON array to KtModuleEntity objects.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.licenses.KtModuleEntity
import sync.AbstractSyncHandler

/**
 * Sync handler to load Modules.
 * [KtModuleEntity]
 * [ModuleGetHandler]
 */
class ModuleGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "modulesync"
    }

    /**
     * The handler name is a fixed string rather than being derived from the class, so renaming the
     * class leaves it unchanged.
     */
    override fun handlerName(): String {
        return "ModuleGetHandler"
    }

    override fun displayName(): String {
        return "Module"
    }

    override fun description(): String = ""

    override fun isIncremental(): Boolean = false

    override fun parseItems(json: String?): List<BaseEntity?> {
        return SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtModuleEntity>::class.java)
            .toMutableList()
    }
}
