/*
 * Describes a project's custom field, with JSON keys set by JsonFieldName. Its template string
 * holds JSON that is parsed on demand into a list of strings.
 */
package com.solrefen.solrefen.room.models.customfields

import app.model.ForeignKey
import app.model.LabeledItem
import com.solrefen.solrefen.utils.StringUtils
import com.google.gson.Gson
import json.StringListHolder
import json.JsonFieldName

data class KtCustomField(
    @JsonFieldName("Project")
    val project: ForeignKey? = null,
    @JsonFieldName("Type")
    val type: Int? = 2,
    @JsonFieldName("IsActive")
    val isActive: Boolean? = false,
    @JsonFieldName("Template")
    val template: String? = null,
    @JsonFieldName("IsFirst")
    val isFirst: Boolean? = false,
    @JsonFieldName("Title")
    val title: String? = null
) : LabeledItem() {

    /**
     * Parses the template with a new Gson on every read and takes the holder's items. A null or
     * empty template gives an empty list, and a template that is not valid JSON makes Gson throw.
     */
    val templateList: List<String>
        get() = if (StringUtils.isNullOrEmpty(template)) ArrayList() else Gson().fromJson(template, StringListHolder::class.java).items

    override fun getLabel(): String = project?.id ?: ""

    override fun getTypeName(): String = "CustomField"
}
