/*
 * Form templates are filtered by template type, optionally by subject, and optionally by a list of
 * tag ids. The same DAO also reads a template's section rules and inserts template tags, so these
 * tables are reached through the template DAO.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSectionRule
import com.solrefen.solrefen.room.models.form.KtFormTemplate
import com.solrefen.solrefen.room.models.form.KtTemplateTag

interface FormTemplateDao : EntityDao<KtFormTemplate> {

    fun findFormTemplatesByTypeAndSubject(templateType: Int, subject: String?): List<KtFormTemplate>

    fun findFormTemplatesByType(templateType: Int): List<KtFormTemplate>

    fun findFormTemplatesByTagsTypeAndSubject(tagIds: List<String>, templateType: Int, subject: String?): List<KtFormTemplate>

    fun findFormTemplatesByTagsAndType(tagIds: List<String>, templateType: Int): List<KtFormTemplate>

    fun findFormSectionRules(formTemplateId: String?): List<KtFormSectionRule>

    fun insertTemplateTags(templateTags: List<KtTemplateTag>)

}
