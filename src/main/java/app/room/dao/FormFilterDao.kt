package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormFilterProperty

/**
 * getPropertyForElement returns null when no property exists for the element.
 */
interface FormFilterDao : EntityDao<KtFormFilterProperty> {

    fun listPropertiesForForm(formId: String): MutableList<KtFormFilterProperty>

    fun getPropertyForElement(formElementId: String): KtFormFilterProperty?

}
