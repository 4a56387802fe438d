/*
 * Supplies the metadata and parser for the essential "chaptersync" download step.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import sync.AbstractSyncHandler
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.projects.KtChapter

class ChapterGetHandler : AbstractSyncHandler() {
    override val description: String = ""

    override val title: String
        get() = "Chapters"

    override val syncKey: String
        get() = "chaptersync"

    override val handlerName: String
        get() = "ChapterGetHandler"

    override val isEssential: Boolean
        get() = true

    /**
     * The override narrows the return type to List<KtChapter>, which Kotlin accepts as long as it
     * stays a subtype of the base type. Gson fills the array from the JSON text.
     */
    override fun parseResponse(response: String): List<KtChapter> {
        return SolreFenApplication.getInstance()
            .createGson()
            .fromJson(response, Array<KtChapter>::class.java).toMutableList()
    }

    companion object
}
