/*
 * Stores and queries form templates. saveEntitiesOfType takes a mixed entity list and writes the
 * templates with their child lists, plus any filter properties and filter combinations in the same
 * list. getTemplateWithDetails loads a template and attaches its questions and section rules.
 * searchTemplates picks a DAO query depending on which of tags, text and type are given.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormFilterCombination
import com.solrefen.solrefen.room.models.form.KtFormFilterProperty
import com.solrefen.solrefen.room.models.form.KtFormQuestion
import com.solrefen.solrefen.room.models.form.KtFormSectionRule
import com.solrefen.solrefen.room.models.form.KtFormTemplate
import com.solrefen.solrefen.views.popup.picker.ChoiceModel
import app.room.dao.FormTemplateDao
import app.formreport.RiskCategory
import app.model.BaseEntity

class FormTemplateRepository : BaseRepository<KtFormTemplate>() {

    override fun getLogTag() = "FormTemplateRepositoryKt"

    override fun getEntityClass(): Class<KtFormTemplate> = KtFormTemplate::class.java

    override fun getDao(): FormTemplateDao? = SolrefenDatabase.instance?.formTemplateDao()

    /**
     * Each template's questions, signature rules, section rules and tags are inserted before the
     * templates themselves, and the filter properties and combinations are inserted after.
     * Entities of any other type are ignored. A null child list writes nothing for that child, and
     * a missing database or DAO silently skips that insert.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val templateEntities = mutableListOf<KtFormTemplate>()
        entities.forEach { if(it is KtFormTemplate) templateEntities.add(it) }
        templateEntities.forEach { templateEntity ->
            templateEntity.formQuestions?.let { SolrefenDatabase.instance?.formQuestionDao()?.insertAll(it) }
            templateEntity.formSignatureRules?.let { SolrefenDatabase.instance?.formSignatureRuleDao()?.insertAll(it) }
            // Section rules use insertAllRules rather than an upsert like the other children.
            templateEntity.formSectionRules?. let { SolrefenDatabase.instance?.formSectionRuleDao()?.insertAllRules(it) }
            templateEntity.templateTags?.let { getDao()?.insertTemplateTags(it) }
        }
        getDao()?.insertAll(templateEntities)

        val filterProperties = mutableListOf<KtFormFilterProperty>()
        entities.forEach { if(it is KtFormFilterProperty) filterProperties.add(it) }
        SolrefenDatabase.instance?.formFilterPropertyDao()?.insertAll(filterProperties)

        val filterCombinations = mutableListOf<KtFormFilterCombination>()
        entities.forEach { if(it is KtFormFilterCombination) filterCombinations.add(it) }
        SolrefenDatabase.instance?.formFilterCombinationDao()?.insertAll(filterCombinations)
    }

    /**
     * Questions and section rules are attached only when the template is found with a non-null id,
     * so a found template with a null id is returned without them. Throws EntityException with
     * ENTITY_NOT_FOUND when no template exists for entityId.
     */
    @Throws(EntityException::class)
    fun getTemplateWithDetails(entityId: String): KtFormTemplate {
        var formTemplate = findById(entityId)
        if (formTemplate != null && formTemplate.id != null) {
            formTemplate.formQuestions = getQuestionsForTemplate(formTemplate.id ?: "")
            formTemplate.formSectionRules = getSectionRulesForTemplate(formTemplate.id ?: "")
        }
        formTemplate ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND, "Cannot find Form template with entity Id $entityId")
        return formTemplate
    }

    /**
     * Creates a new FormQuestionRepository on each call.
     */
    fun getQuestionsForTemplate(entityId: String): List<KtFormQuestion> = FormQuestionRepository().getQuestionsByTemplate(entityId)

    fun getSectionRulesForTemplate(templateId: String): List<KtFormSectionRule> = getDao()?.findFormSectionRules(templateId) ?: emptyList()

    /**
     * Loads every template of the category's code and counts them in memory.
     */
    fun countTemplatesByType(templateType: RiskCategory): Int = getTemplatesByType(templateType.code).size

    /**
     * Tags take priority. With any selected tags, their ids are matched together with the type
     * and, if given, the subject text. Without tags, a non-empty text searches by type and
     * subject, and otherwise all templates of the type are returned. For example, no tags with
     * "crane" uses searchTemplatesByText, while one tag with "" uses the tags-and-type query.
     */
    fun searchTemplates(
        searchEntry: String?, typeIndex: Int, selectedTags: MutableList<out ChoiceModel>?
    ): List<KtFormTemplate> {
        return if (!selectedTags.isNullOrEmpty()) {
            val tagIds = mutableListOf<String>()
            selectedTags.forEach { tagIds.add(it.entityId) }
            if (searchEntry.isNullOrEmpty()) {
                getDao()?.findFormTemplatesByTagsAndType(tagIds, typeIndex) ?: emptyList()
            } else {
                getDao()?.findFormTemplatesByTagsTypeAndSubject(tagIds, typeIndex, searchEntry) ?: emptyList()
            }
        } else if (!searchEntry.isNullOrEmpty()) {
            searchTemplatesByText(typeIndex, searchEntry)
        } else {
            getTemplatesByType(typeIndex)
        }
    }

    fun getTemplatesByType(typeIndex: Int): List<KtFormTemplate> = getDao()?.findFormTemplatesByType(typeIndex) ?: emptyList()

    fun searchTemplatesByText(typeIndex: Int, searchEntry: String): List<KtFormTemplate> = getDao()?.findFormTemplatesByTypeAndSubject(typeIndex, searchEntry) ?: emptyList()
}
