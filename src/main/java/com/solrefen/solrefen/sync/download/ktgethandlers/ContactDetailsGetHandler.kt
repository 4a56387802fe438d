/*
 * Supplies the metadata and parser for the essential download step that loads participant contact
 * details.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.room.models.contacts.KtContactDetails
import com.solrefen.solrefen.SolreFenApplication
import com.google.gson.reflect.TypeToken

class ContactDetailsGetHandler : AbstractSyncHandler() {
    override val description: String
        get() = "Load all the participants information from the cloud"
    override val title: String
        get() = "Participants"

    override val syncKey: String
        get() = "contactdetailssync"

    override val handlerName: String
        get() = "ContactDetailsGetHandler"

    override val isEssential: Boolean
        get() = true

    /**
     * Subclassing TypeToken keeps the full generic array type available at runtime, and the parser
     * passes it to Gson through the type property.
     */
    private class ContactDetailsArrayToken : TypeToken<Array<KtContactDetails?>?>()

    /**
     * Elements that are null in the JSON array come through as null entries in the returned list.
     */
    override fun parseResponse(response: String): List<BaseEntity> {
        val contactDetails =
            SolreFenApplication.getInstance().createGson().fromJson<Array<KtContactDetails>>(response, ContactDetailsArrayToken().type)
        return contactDetails.toMutableList()
    }

    companion object
}
