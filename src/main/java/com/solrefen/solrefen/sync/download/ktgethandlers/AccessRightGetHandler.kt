/*
 * Supplies the metadata and parser for the access-rights download step, a handler flagged as not
 * essential whose sync key comes from the companion constant.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.users.KtAccessRightEntity

class AccessRightGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "This component retrieves user access rights information for Admin, Manger, Guest and other roles on Project and Meeting level"
    override val title: String
        get() = "Access Rights"
    override val syncKey: String
        get() = KEY

    override val handlerName: String
        get() = "AccessRightGetHandler"

    override val isEssential: Boolean
        get() = false

    /**
     * Gson maps the response, a JSON array, onto KtAccessRightEntity objects, and the array is
     * copied into a mutable list returned as BaseEntity items.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtAccessRightEntity>::class.java)
            .toMutableList()
    }

    companion object {
        private const val KEY = "accessrightsync"
    }
}
