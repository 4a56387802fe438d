package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormItem
import com.solrefen.solrefen.room.models.form.KtFormQuestion
import app.room.dao.FormItemDao
import app.model.BaseEntity

class FormItemRepository : BaseRepository<KtFormItem>() {

    override fun getEntityClass(): Class<KtFormItem> = KtFormItem::class.java

    override fun getLogTag(): String = "FormItemRepositoryKt"

    override fun getDao(): FormItemDao? =
        SolrefenDatabase.instance?.formItemDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Nothing is stored for this entity type here
    }

    fun getItemIdsByFormId(formId: String): List<String> {
        return getDao()?.getItemIdsByFormId(formId) ?: emptyList()
    }

    fun getFormItemsByFormId(formId: String): List<KtFormItem> {
        return getDao()?.getFormItemsByFormId(formId) ?: emptyList()
    }

    fun getFormItemsByFormList(formId: String): List<KtFormItem> {
        return getDao()?.getFormItemsByFormList(formId) ?: emptyList()
    }

    /**
     * The constructor's value argument is overwritten below by formQuestion.value, so the passed
     * value is never kept.
     */
    fun createFormItem(formQuestion: KtFormQuestion, formId: String, isConform: Boolean, notApplicable: Boolean, value: String?, sectionsDictionary: Map<String, String>): KtFormItem {
        val formItem = KtFormItem(
            formId,
            isConform,
            notApplicable,
            null,
            value,
            formQuestion.code
        )
        // initNewEntity runs after construction and before the question fields are copied onto the
        // item.
        initNewEntity(formItem)
        formItem.positionInSection = formQuestion.positionInSection
        formItem.user = formQuestion.user
        formItem.formSection = formQuestion.formSection
        formItem.helpText = formQuestion.helpText
        formItem.formElementId = formQuestion.formElementId
        formItem.label = formQuestion.label
        formItem.questionId = formQuestion.questionId
        formItem.value = formQuestion.value
        formItem.archivedDate = formQuestion.archivedDate
        formItem.sectionRuleId = formQuestion.sectionRuleId
        // Map the question's section to the section of this form
        formItem.sectionId = sectionsDictionary.get(formQuestion.sectionId)
        return formItem
    }
}
