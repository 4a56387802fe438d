/*
 * Parses the company form templates download into KtFormTemplate entities and appends the entities
 * FormFilterHandlerHelper extracts from the same JSON with the "Questions" and "SectionRules"
 * arguments. The step runs non-incrementally.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.form.KtFormTemplate
import sync.AbstractSyncHandler

/**
 * Sync handler to load company form templates.
 */
class FormTemplateGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "formtemplatesync"
    }

    override fun handlerName(): String {
        return "FormTemplateGetHandler"
    }

    override fun displayName(): String {
        return "Form Templates"
    }

    override fun description(): String {
        return "Load company form templates which will be used to create Forms"
    }

    override fun parseItems(json: String?): List<BaseEntity?> {
        val gson = SolreFenApplication.getInstance().createGson()
        val formTemplates = ArrayList<BaseEntity?>()
        // Gson creates one KtFormTemplate per JSON array element. The templates come before the
        // filter entities in the returned list, so 4 templates and 2 filter entities give 6 items.
        val deserialsed = gson.fromJson(json, Array<KtFormTemplate>::class.java)
        formTemplates.addAll(deserialsed)
        if (json != null) formTemplates.addAll(
            FormFilterHandlerHelper.parseFilters(
                json,
                "Questions",
                "SectionRules"
            )
        )
        return formTemplates

    }

    override fun isIncremental(): Boolean = false

    companion object
}
