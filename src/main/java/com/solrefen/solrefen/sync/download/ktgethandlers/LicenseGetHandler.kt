/*
 * Defines the license sync step, run non-incrementally, whose parser maps the downloaded JSON
 * array to one KtLicense entity per element.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.licenses.KtLicense
import sync.AbstractSyncHandler

/**
 * Sync handler to load Licenses.
 * [KtLicense]
 */
class LicenseGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "licensesync"
    }

    override fun handlerName(): String {
        return "LicenseGetHandler"
    }

    override fun displayName(): String {
        return "Licenses"
    }

    override fun description(): String {
        return "Load the licenses information from the cloud"
    }

    override fun isIncremental(): Boolean = false

    override fun parseItems(json: String?): List<BaseEntity?> {
        // The returned list is a new mutable list built from the Gson array, so adding to it does
        // not touch the array. An empty JSON array gives an empty list.
        return SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtLicense>::class.java)
            .toMutableList()
    }
}
