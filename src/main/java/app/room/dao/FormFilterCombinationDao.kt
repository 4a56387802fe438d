package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormFilterCombination

/**
 * getCombinationForElement returns null when no combination exists for the element.
 */
interface FormFilterCombinationDao : EntityDao<KtFormFilterCombination> {

    fun listCombinationsForForm(formId: String): MutableList<KtFormFilterCombination>

    fun getCombinationForElement(formElementId: String): KtFormFilterCombination?

}
