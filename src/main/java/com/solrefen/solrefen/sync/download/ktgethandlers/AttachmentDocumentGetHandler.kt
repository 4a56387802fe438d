package com.solrefen.solrefen.sync.download.ktgethandlers

/**
 * Reuses the document parsing and preload check, keyed by "attachmentdocumentsync".
 */
class AttachmentDocumentGetHandler : DocumentGetHandler() {
    override val description: String = ""
    override val title: String
        get() = "Document Attachments"

    override val syncKey: String
        get() = "attachmentdocumentsync"

    /**
     * Must stay overridden, since the parent names no handler of its own.
     */
    override val handlerName: String
        get() = "AttachmentDocumentGetHandler"

    override val isEssential: Boolean
        get() = true

    companion object
}
