package app.model

import com.solrefen.solrefen.room.models.form.KtFormElement
import com.solrefen.solrefen.room.models.form.KtFormItem
import json.JsonFieldName

/**
 * A row of a form or form template (a section or a question/item). Its visibility can depend on
 * a condition over the answers of other items: visibleCondition names it, and condition holds it
 * once FormRepository.resolveConditions has loaded it.
 */
abstract class FormField : BaseEntity() {
    @field:JsonFieldName("Title")
    var title: String? = null

    @field:JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0

    @field:JsonFieldName("Code")
    var code: String? = null

    @field:JsonFieldName("Description")
    var description: String? = null

    @field:JsonFieldName("VisibleCondition")
    var visibleCondition: ForeignKey? = null

    @Transient
    var condition: KtFormElement? = null

    abstract fun isVisible(): Boolean

    abstract fun setVisible(visible: Boolean)

    /**
     * Shows the row when its resolved condition holds for the given items (keyed by id), hides it
     * otherwise. A row without a resolved condition keeps its visibility.
     */
    open fun updateVisibility(formItems: Map<String, KtFormItem>) {
        condition?.let { setVisible(it.isSatisfied(formItems)) }
    }
}
