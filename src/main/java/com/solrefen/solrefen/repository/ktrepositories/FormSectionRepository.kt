package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormSection
import com.solrefen.solrefen.room.models.form.KtFormSectionRule
import app.room.dao.FormSectionDao
import app.model.BaseEntity

/**
 * Repository for form sections, including creating a section instance from a template section
 * rule.
 */
class FormSectionRepository : BaseRepository<KtFormSection>() {

    override fun getLogTag() = "FormSectionRepositoryKt"

    override fun getEntityClass(): Class<KtFormSection> = KtFormSection::class.java

    override fun getDao(): FormSectionDao? = SolrefenDatabase.instance?.formSectionDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {}

    /**
     * Returns null if either input is missing; the section is not saved here.
     */
    fun createSectionFromRule(rule: KtFormSectionRule?, formId: String?): KtFormSection? {
        if (rule == null || formId == null) return null
        val section = KtFormSection()
        initNewEntity(section)
        section.formId = formId
        section.sectionRuleId = rule.id
        section.displayOrder = rule.displayOrder
        section.title = rule.title
        section.description = rule.description
        section.code = rule.code
        section.label = rule.label
        // Uniqueness is left unset rather than copied from the rule.
        section.isUnique = null
        // Only sections whose rule has a condition start visible.
        section.isVisible = rule.condition != null
        return section
    }

    fun getSectionsByForm(formId: String): List<KtFormSection> = getDao()?.getByForm(formId) ?: emptyList()

    fun getSortedSectionsByForm(formId: String): List<KtFormSection> {
        val sections: List<KtFormSection> = getDao()?.getByForm(formId) ?: emptyList()
        // Sorts in place, so the returned list is the same instance that was sorted.
        NoteIdFallbackValidator().sortSections(sections)
        return sections
    }
}
