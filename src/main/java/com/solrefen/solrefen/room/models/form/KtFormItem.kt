/*
 * Models one field of a filled form: its value, conformity result, not-applicable flag and
 * visibility, linked to its owning KtFormSection. Visibility flows down from the section:
 * updateVisibility hides the item when its section is hidden and otherwise defers to the
 * FormItemSettings rules. isLastVisibleInSection scans the section's items list. validateValue
 * picks a checker by the FormFieldType parsed from itemType and stores the outcome in isConform.
 * Items sort by displayOrder and compare equal by id, which is how indexOf finds them in the
 * section list.
 */
package com.solrefen.solrefen.room.models.form

import android.text.TextUtils
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R
import com.solrefen.solrefen.features.forms.fill.formitems.DateFormItemView
import com.solrefen.solrefen.features.forms.fill.formitems.FreeNumberFormItemView
import com.solrefen.solrefen.features.forms.fill.formitems.MultipleChoiceFormItemView
import com.solrefen.solrefen.features.forms.fill.formitems.TextFormItemView
import com.solrefen.solrefen.utils.ApiLogger
import com.solrefen.solrefen.utils.StringUtils
import app.filters.NumberParser
import app.formreport.FormFieldType
import json.JsonFieldName
import app.model.ForeignKey
import app.model.FormItemSettings

/**
 * The na text is read from app resources when the item is constructed, so an item can only be
 * built once the application context exists; values equal to it are skipped by validateValue.
 */
class KtFormItem(
        @JsonFieldName("FormId") var formId: String? = null,
        @JsonFieldName("IsConform") private var isConform: Boolean? = false,
        @JsonFieldName("NotApplicable") var notApplicable: Boolean? = false,
        @JsonFieldName("User") var user: ForeignKey? = null,
        @JsonFieldName("Value") var value: String? = null,
        @JsonFieldName("QuestionId") var questionId: String? = null,
        @JsonFieldName("SectionId") var sectionId: String? = null,
        @JsonFieldName("NeedAnswer") private var isVisible: Boolean? = false,
        @Transient var positionInSection: Int? = 0,
        @Transient var formSection: KtFormSection? = null,
        @Transient private val na: String = SolreFenApplication.getAppContext().resources.getString(R.string.na)
) : FormItemSettings(), Comparable<Any> {

    companion object {}

    override fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    /**
     * Does nothing when formSection is null, so an item with no section keeps its current
     * visibility.
     */
    override fun updateVisibility(formItems: Map<String, KtFormItem>) {
        formSection?.let {
            if (!it.isVisible()) {
                isVisible = false
            } else {
                super.updateVisibility(formItems)
            }
        }
    }

    /**
     * Sets isConform to true when conformityRules is null. Leaves it unchanged when the rules are
     * empty, the value is null or the value equals the na text. Otherwise itemType picks the
     * checker: a FreeNumber item with value "12" is judged by
     * FreeNumberFormItemView.validateNumber with the rules, "12" and the brace flag.
     */
    fun validateValue() {
        if (conformityRules == null)
            isConform = true
        else if (!(conformityRules?.isEmpty()!! || value == null || value.equals(na))) {
            val isBraceWrapped = NumberParser.containsBrace(conformityRules!!)
            val type = FormFieldType.fromCodeString(itemType)
                    ?: run {
                        ApiLogger.errorThrowable("FormItem", NullPointerException("Could not retrieve ItemType"))
                        isConform = true
                        return
                    }

            when (type) {
                FormFieldType.PredefinedString -> isConform = TextFormItemView.containsText(conformityRules!!, value!!)

                FormFieldType.FreeNumber, FormFieldType.PredefinedNumber -> isConform = FreeNumberFormItemView.validateNumber(conformityRules!!, value!!, isBraceWrapped)

                FormFieldType.DateTime -> isConform = DateFormItemView.containsDate(conformityRules!!, value!!)

                FormFieldType.MultipleChoice -> isConform = MultipleChoiceFormItemView.containsChoice(conformityRules!!, value!!)

                else ->
                    // All other types are always conform
                    isConform = true
            }
        }
    }

    /**
     * The literal "[]" counts as no value, as do null and the empty string.
     */
    fun hasValue() = !StringUtils.isNullOrEmpty(value) && !"[]".equals(value)

    fun getIsConform(): Boolean? = isConform

    fun isConform(): Boolean = isConform ?: false

    fun setIsConform(isConform: Boolean?) {
        this.isConform = isConform
    }

    fun isNotApplicable(): Boolean = notApplicable ?: false

    override fun isVisible(): Boolean = isVisible ?: false

    fun getIsVisible(): Boolean? = isVisible

    fun setIsVisible(isVisible: Boolean?) {
        this.isVisible = isVisible
    }

    override fun getTypeName(): String = "FormItem"

    /**
     * Same rule as sections: equality uses id only, and hashCode hashes the id only, so changing a
     * field of an item held in a hash set or map keeps it findable.
     */
    override fun equals(other: Any?): Boolean = other is KtFormItem && TextUtils.equals(this.id, other.id)

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    fun isUnanswered() = hasValue() || isNotApplicable()

    val isLastVisibleInSection: Boolean
        get() {
            // indexOf relies on equals, so it finds the entry with the same id even if it is a
            // different instance. Returns false when there is no section, no items list or no
            // match, and true when no later item is visible.
            val localThis = this
            val index = formSection?.items?.indexOf(localThis) ?: -1
            if (index == -1) return false
            for (i in index + 1 until formSection!!.items!!.size) {
                if (formSection!!.items!![i].isVisible()) {
                    return false
                }
            }
            return true
        }

    /**
     * Casts other to KtFormItem, so comparing with another type throws; a null displayOrder on
     * either side gives 0, ranking the pair equal.
     */
    override fun compareTo(other: Any): Int {
        return displayOrder?.let { order -> (other as KtFormItem).displayOrder?.let { order.compareTo(it) } } ?: 0
    }

    override fun toString(): String {
        return "KtFormItem(formId=$formId, isConform=$isConform, notApplicable=$notApplicable, userId=$user, value=$value, questionId=$questionId, sectionId=$sectionId, isVisible=$isVisible, positionInSection=$positionInSection, formSection=$formSection, na=$na)"
    }
}
