/*
 * Form items of one form: their entity ids, all of the items, or only the non-conforming ones.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormItem

interface FormItemDao : EntityDao<KtFormItem> {

    fun getEntityIds(formId: String?): List<String>

    fun getItemsByFormId(formId: String?): List<KtFormItem>

    fun getNonConformItemsByFormId(formId: String?): List<KtFormItem>

}
