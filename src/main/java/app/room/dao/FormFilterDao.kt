/*
 * Filter properties are found by form element, as one nullable result, or by linked form, as a
 * list.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormFilterProperty

interface FormFilterDao : EntityDao<KtFormFilterProperty> {

    fun findByFormElementId(formId: String?): KtFormFilterProperty?

    fun findByLinkedFormId(linkedFormId: String?): List<KtFormFilterProperty>

}
