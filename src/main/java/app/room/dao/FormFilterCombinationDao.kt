/*
 * Filter combinations are found by form element, as at most one nullable result, or by linked
 * form, as a list.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormFilterCombination

interface FormFilterCombinationDao : EntityDao<KtFormFilterCombination> {

    fun findByFormElementId(id: String?): KtFormFilterCombination?

    fun findByLinkedFormId(linkedFormId: String?): List<KtFormFilterCombination>

}
