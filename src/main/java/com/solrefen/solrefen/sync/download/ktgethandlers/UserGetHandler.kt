/*
 * Supplies the metadata and parser for the non-essential "usersync" step, which loads company
 * users.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.users.KtUser

class UserGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load the user information in the company"
    override val title: String
        get() = "Users"

    override val syncKey: String
        get() = "usersync"

    override val handlerName: String
        get() = "UserGetHandler"

    override val isEssential: Boolean
        get() = false

    /**
     * Gson maps the JSON array onto KtUser objects, which are copied into a mutable list of
     * BaseEntity items.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtUser>::class.java).toMutableList()
    }

    companion object
}
