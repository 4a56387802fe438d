/*
 * Creates form sections from section rules and reads the sections of a form. createSectionFromRule
 * builds a section object from a rule. The read methods return an empty list when there is no
 * database or DAO.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormSection
import com.solrefen.solrefen.room.models.form.KtFormSectionRule
import app.room.dao.FormSectionDao
import app.model.BaseEntity

class FormSectionRepository : BaseRepository<KtFormSection>() {

    override fun getLogTag() = "FormSectionRepositoryKt"

    override fun getEntityClass(): Class<KtFormSection> = KtFormSection::class.java

    override fun getDao(): FormSectionDao? = SolrefenDatabase.instance?.formSectionDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {}

    /**
     * Returns null when either argument is null. initNewEntity runs on the new section first, then
     * the rule's id, display order, title, description and code are copied onto it.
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
        // Uniqueness keeps its default rather than being copied from the rule.
        // Only sections whose rule has no condition start visible.
        section.setVisible(rule.visibleCondition == null)
        return section
    }

    fun getSectionsByForm(formId: String): List<KtFormSection> = getDao()?.getSectionsByFormId(formId) ?: emptyList()

    /**
     * Copies the DAO result into a new mutable list and sorts it by KtFormSection's natural
     * ordering. getSectionsByForm returns the DAO order unchanged.
     */
    fun getSortedSectionsByForm(formId: String): List<KtFormSection> {
        val sections: MutableList<KtFormSection> = getDao()?.getSectionsByFormId(formId)?.toMutableList() ?: mutableListOf()
        sections.sort()
        return sections
    }
}
