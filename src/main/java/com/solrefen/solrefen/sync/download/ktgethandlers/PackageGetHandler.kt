/*
 * Defines the non-incremental package sync step, whose parser maps the downloaded JSON array to
 * one KtPackage per element.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.packages.KtPackage
import sync.AbstractSyncHandler

/**
 * Sync handler to load Packages.
 * [KtPackage]
 * [PackageGetHandler]
 */
class PackageGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "packagesync"
    }

    override fun handlerName(): String {
        return "PackageGetHandler"
    }

    override fun displayName(): String {
        return "Package"
    }

    override fun description(): String = ""

    override fun isIncremental(): Boolean = false

    override fun parseItems(json: String?): List<BaseEntity?> {
        // The result is a new mutable list holding the Gson-created objects in array order. An
        // empty JSON array gives an empty list.
        return SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtPackage>::class.java)
            .toMutableList()
    }
}
