/*
 * Supplies the metadata and parser for the essential "customfieldsync" download step, which reads
 * project custom fields.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.customfields.KtCustomField

class CustomFieldGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load the custom fields in a project."
    override val title: String
        get() = "Custom Fields"

    override val syncKey: String
        get() = "customfieldsync"

    override val handlerName: String
        get() = "CustomFieldGetHandler"

    override val isEssential: Boolean
        get() = true

    /**
     * Returns List<KtCustomField> rather than List<BaseEntity>, a narrower override type. Gson
     * builds the array, and it is copied into a mutable list.
     */
    override fun parseResponse(response: String): List<KtCustomField> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtCustomField>::class.java).toMutableList()
    }

    companion object
}
