package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSectionRule
import com.solrefen.solrefen.room.models.form.KtFormTemplate
import com.solrefen.solrefen.room.models.form.KtTemplateTag

/**
 * The tag-based lookups take selectedTags as a MutableList along with an Int templateType. The
 * search variants also filter by searchText.
 */
interface FormTemplateDao : EntityDao<KtFormTemplate> {

    fun insertTemplateTags(templateTags: MutableList<KtTemplateTag>)

    fun listSectionRulesForTemplate(templateId: String): MutableList<KtFormSectionRule>

    fun listTemplatesByTypeAndSearch(typeIndex: Int, searchText: String): MutableList<KtFormTemplate>

    fun listTemplatesByTagsAndSearch(selectedTags: MutableList<String>, templateType: Int, searchText: String): MutableList<KtFormTemplate>

    fun listTemplatesByTags(selectedTags: MutableList<String>, templateType: Int): MutableList<KtFormTemplate>

    fun listTemplatesByType(typeIndex: Int): MutableList<KtFormTemplate>

}
