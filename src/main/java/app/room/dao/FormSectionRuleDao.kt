/*
 * Batch insert of section rules; @JvmWildcard gives Java callers a List<? extends
 * KtFormSectionRule> parameter.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSectionRule

interface FormSectionRuleDao : EntityDao<KtFormSectionRule> {

    fun insertAllRules(entries: List<@JvmWildcard KtFormSectionRule>)

}
