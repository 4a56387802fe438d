/*
 * Downloads project documents and, while parsing, compares each one with its stored copy to decide
 * whether its preload must run again. Subclasses reuse this parser and supply their own keys and
 * names.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.documents.KtDocument
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.CollectionUtils

/**
 * Open base for document downloads; subclasses name themselves through handlerName (either form).
 */
open class DocumentGetHandler : AbstractSyncHandler() {
    override val handlerName: String
        get() = handlerName()

    override val isEssential: Boolean
        get() = true

    override fun parseResponse(response: String): List<BaseEntity> {
        val list = SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtDocument>::class.java)
        list.forEach { newDocument ->
            val document = SolrefenDatabase.instance?.documentDao()
                ?.findById(id = newDocument.id ?: "")
            // If the document is not stored yet, or there is no database instance, the check is
            // skipped. The incoming document is still returned unchanged.
            document?.let { doc ->
                val versions =
                    SolrefenDatabase.instance?.documentDao()?.findVersions(id = doc.id ?: "")
                // Only stored documents already marked "preloaded" are reconsidered, and only the
                // number of versions is compared, never their contents.
                if (versions != null && "preloaded" == doc.getPreloadStatus()) {
                    // Re-queue the preload when the stored versions no longer match the incoming ones
                    if (
                        !CollectionUtils.isNullOrEmpty(versions) &&
                        versions.size != newDocument.getVersions()?.size
                    ) {
                        ApiLogger.debug(handlerName, "Update of project document: %s".format(doc))
                        // The status is set on the incoming object, so it travels with the
                        // returned entity, alongside the status 0 written to the preload record.
                        newDocument.setPreloadStatus("pending")
                        SolrefenDatabase.instance?.documentPreloadDao()
                            ?.updateStatus(newDocument.id ?: "", 0)
                    } else {
                        // Empty stored versions with non-empty incoming versions also re-queue the
                        // preload. For example, stored 0 and incoming 1 re-queues, while stored 2
                        // and incoming 2, or 0 and 0, change nothing.
                        if (CollectionUtils.isNullOrEmpty(versions) && !CollectionUtils.isNullOrEmpty(newDocument.getVersions())) {
                            ApiLogger.debug(handlerName, "Update of project document: %s".format(doc))
                            newDocument.setPreloadStatus("pending")
                            SolrefenDatabase.instance?.documentPreloadDao()
                                ?.updateStatus(newDocument.id ?: "", 0)
                        }
                    }
                }
            }
        }
        return list.toMutableList()
    }
}
