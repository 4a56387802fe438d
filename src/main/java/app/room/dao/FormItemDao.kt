package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormItem

/**
 * listItemIdsForForm returns only ids, not full KtFormItem rows.
 */
interface FormItemDao : EntityDao<KtFormItem> {

    fun listItemsForForm(formId: String): MutableList<KtFormItem>

    fun listItemIdsForForm(formId: String): MutableList<String>

    fun listItemsOrdered(formId: String): MutableList<KtFormItem>

}
