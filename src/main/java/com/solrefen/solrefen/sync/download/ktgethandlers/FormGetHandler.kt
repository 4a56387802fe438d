/*
 * Parses the forms download into KtForm entities, tags each with the Form entry kind and marks
 * qualifying comments as read. It then appends the entities FormFilterHandlerHelper extracts from
 * the same JSON. The step is incremental.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.formreport.EntryKind
import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.form.KtForm
import sync.AbstractSyncHandler

/**
 * Sync handler to load Forms.
 */
class FormGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "formsync"
    }

    override fun handlerName(): String {
        return "FormGetHandler"
    }

    override fun displayName(): String {
        return "Forms"
    }

    override fun description(): String {
        return "Load all the forms in a project"
    }

    override fun parseItems(json: String?): List<BaseEntity?> {
        val gson = SolreFenApplication.getInstance().createGson()
        val forms = ArrayList<BaseEntity?>()
        // Gson creates one KtForm per array element. The forms are edited in place, so the later
        // addAll sees those changes.
        val deserialisedForms = gson.fromJson(json, Array<KtForm>::class.java).asList()
        for (form in deserialisedForms) {
            // The kind is set before the null-comments check, so forms without comments are still
            // tagged.
            form.noteType = EntryKind.Form.name
            val currentProjectId = SolreFenApplication.getInstance().projectIdOrDefault
            val comments = form.comments
            if (comments == null) {
                continue
            }
            for (comment in comments) {
                val commentOwner = comment.fromId
                if (commentOwner?.id == currentProjectId) { // Mark comments whose author id matches as read
                    comment.isRead = true
                }
            }
        }
        // Forms come first, followed by the filter entities; for example, 2 forms and 3 filter
        // entities give 5 items.
        forms.addAll(deserialisedForms)
        if (json != null) forms.addAll(
            FormFilterHandlerHelper.parseFilters(
                json,
                "Items",
                "Sections"
            )
        )
        return forms
    }

    override fun isIncremental(): Boolean = true
    
    companion object
}
