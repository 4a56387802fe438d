/*
 * Configures the folder sync step: fixed identifying strings, incremental syncing, and a parser
 * that turns the downloaded JSON array into KtFolder entities.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.folders.KtFolder
import sync.AbstractSyncHandler

/**
 * Sync handler to load folders.
 */
class FolderGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "foldersync"
    }

    override fun handlerName(): String {
        return "FolderGetHandler"
    }

    override fun displayName(): String {
        return "Folders"
    }

    override fun description(): String {
        return "Load all the folders in the project from cloud."
    }

    /**
     * Gson builds one KtFolder per array element. For a null json Gson returns null, so the list
     * conversion then throws.
     */
    override fun parseItems(json: String?): List<BaseEntity?> {
        return SolreFenApplication.getInstance().createGson().fromJson(json, Array<KtFolder>::class.java)
            .toMutableList()
    }

    override fun isIncremental(): Boolean = true
    
    companion object

}
