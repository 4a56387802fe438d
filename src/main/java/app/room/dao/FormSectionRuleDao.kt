package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSectionRule

/**
 * insertSectionRules takes a MutableList rather than the List used by insertBatch.
 */
interface FormSectionRuleDao : EntityDao<KtFormSectionRule> {

    fun insertSectionRules(entities: MutableList<KtFormSectionRule>)

}
