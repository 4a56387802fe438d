/*
 * Declares a document-sync handler that takes its loading behaviour from DocumentGetHandler and
 * supplies its own sync key, handler name, display name and description, while the incremental
 * setting is passed through from the parent.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

/**
 * Sync handler to  load folder's documents.
 * {@link DocumentGetHandler}
 */
class FolderDocumentGetHandler : DocumentGetHandler() {
    override fun syncName(): String {
        return "folderdocumentsync"
    }

    override fun handlerName(): String {
        return "FolderDocumentGetHandler"
    }

    override fun displayName(): String {
        return "Documents"
    }

    override fun description(): String = "Load all the documents information from the cloud"
    override fun isIncremental(): Boolean {
        return super.isIncremental()
    }

    companion object
}
