/*
 * Supplies the metadata and parser for the non-essential "tagsync" step, which loads tags tied to
 * form templates.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.form.KtTag

class TagGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load tags associated with individual Form templates"
    override val title: String
        get() = "Form Template Tags"

    override val syncKey: String
        get() = "tagsync"

    override val handlerName: String
        get() = "TagGetHandler"

    override val isEssential: Boolean
        get() = false

    /**
     * Gson turns the JSON array into KtTag objects, then copies them into a mutable list typed as
     * BaseEntity.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtTag>::class.java).toMutableList()
    }

    companion object
}
