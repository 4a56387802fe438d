/*
 * Models a section of a filled form that owns the items list read by KtFormItem visibility checks.
 * Its visible flag comes from JSON and maps null to false, while collapsed and unique are
 * transient view state, starting collapsed and not unique. Sections sort by displayOrder.
 */
package com.solrefen.solrefen.room.models.form

import android.text.TextUtils
import json.JsonFieldName
import app.model.RepeatableFormField

class KtFormSection(
        @JsonFieldName("FormId") var formId: String? = null,
        @JsonFieldName("SectionRuleId") var sectionRuleId: String? = null,
        @JsonFieldName("IsVisible") private var isVisible: Boolean? = false,
        @Transient private var isCollapsed: Boolean = true,
        @Transient private var isUnique: Boolean = false,
        @Transient var items: List<KtFormItem>? = null
) : RepeatableFormField(), Comparable<Any> {

    override fun getTypeName(): String = "FormSection"

    override fun isVisible(): Boolean = isVisible ?: false

    override fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun isCollapsed(): Boolean = isCollapsed

    fun setCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
    }

    fun isUnique(): Boolean = isUnique

    fun setUnique(unique: Boolean) {
        isUnique = unique
    }

    /**
     * Returns the raw nullable flag, unlike isVisible(), which reports null as false.
     */
    fun getIsVisible(): Boolean? = isVisible

    fun setIsVisible(isVisible: Boolean?) {
        this.isVisible = isVisible
    }

    /**
     * Casts other to KtFormSection, so any other type throws; a null displayOrder on either side
     * gives 0, ranking the pair equal.
     */
    override fun compareTo(other: Any): Int = displayOrder?.let { order -> (other as KtFormSection).displayOrder?.let { order.compareTo(it) } } ?: 0
    override fun toString(): String = "KtFormSection(formId=${this.formId}, sectionRuleId=${this.sectionRuleId}, isVisible=${this.isVisible}, isCollapsed=${this.isCollapsed}, isUnique=${this.isUnique}, items=${this.items})"

    /**
     * Same rule as items: equality uses id only, and hashCode hashes the id only, so toggling
     * collapse keeps the hash of a section held in a hash collection.
     */
    override fun equals(other: Any?): Boolean = other is KtFormSection && TextUtils.equals(this.id, other.id)

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

}
