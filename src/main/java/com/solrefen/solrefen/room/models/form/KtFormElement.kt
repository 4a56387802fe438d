package com.solrefen.solrefen.room.models.form

import app.model.BaseFormItem
import json.JsonFieldName

/**
 * Base for form elements; subclasses decide satisfaction from the current form items.
 */
abstract class KtFormElement : BaseFormItem() {

    /** The id of the form or template the element belongs to (column linkedFormId). */
    private var label: String? = null

    @field:JsonFieldName("FormElementId")
    var formElementId: String? = null

    var helpText: String? = null

    override fun getLabel(): String? = label

    fun setLabel(label: String?) {
        this.label = label
    }

    /**
     * formItems is a map from a string key to its item; an implementation returns whether this
     * element's condition holds against it.
     */
    abstract fun isSatisfied(formItems: Map<String, KtFormItem>): Boolean


    companion object {

    }

}
