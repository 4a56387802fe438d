/*
 * Supplies the metadata and parser for the non-essential download step keyed "activitysync",
 * turning its JSON array into KtActivt entities.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.tordafen.KtActivt

class ActivityGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load project notifications for current user."
    override val title: String
        get() = "Notifications"

    override val syncKey: String
        get() = "activitysync"

    override val handlerName: String
        get() = "ActivityGetHandler"

    override val isEssential: Boolean
        get() = false

    /**
     * After Gson fills each KtActivt, parseAssignerUserId runs on every item before the list is
     * copied and returned, so callers only see entries that have already been processed.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtActivt>::class.java).asList()
            .onEach { obj: KtActivt -> obj.parseAssignerUserId() }
            .toMutableList()
    }

    companion object
}
