/*
 * Defines the incremental sync step for note base links, parsing the downloaded JSON array into
 * one KtNoteBaseLink per element.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.base.KtNoteBaseLink
import sync.AbstractSyncHandler

/**
 * Sync handler to load Note base links.
 * [KtNoteBaseLink]
 * [NoteBaseLinkGetHandler]
 */
class NoteBaseLinkGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "notelinksync"
    }

    override fun handlerName(): String {
        return "NoteBaseLinkGetHandler"
    }

    override fun displayName(): String {
        return "Note Base Links"
    }

    override fun description(): String = ""

    override fun isIncremental(): Boolean = true

    override fun parseItems(json: String?): List<BaseEntity?> {
        // Element order from the JSON array is kept, and an empty array gives an empty list. A
        // null json makes Gson return null, and the conversion then throws.
        return SolreFenApplication.getInstance().createGson()
            .fromJson(json, Array<KtNoteBaseLink>::class.java)
            .toMutableList()
    }

}
