/*
 * Supplies the metadata and parser for the essential "signaturesync" download step, which covers
 * meeting and form signatures.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.form.KtSignature

class SignatureGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load meeting and form signatures"

    override val title: String
        get() = "Signatures"

    override val syncKey: String
        get() = "signaturesync"

    override val handlerName: String
        get() = "SignatureGetHandler"

    override val isEssential: Boolean
        get() = true

    /**
     * Gson maps the JSON array onto KtSignature objects, and the array is copied into a mutable
     * list returned as BaseEntity items.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtSignature>::class.java).toMutableList()
    }

    companion object
}
