/*
 * Reads KtFormItem rows, or just their ids, for a form through the DAO of
 * SolrefenDatabase.instance and builds new items from a form question. Each read returns an empty
 * list when the database instance is unset. createFormItem copies the question's settings onto the
 * new item and returns it, making no DAO call of its own.
 */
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
        return getDao()?.getEntityIds(formId) ?: emptyList()
    }

    fun getFormItemsByFormId(formId: String): List<KtFormItem> {
        return getDao()?.getItemsByFormId(formId) ?: emptyList()
    }

    /**
     * Despite its name, this takes a single form id and returns what getNonConformItemsByFormId
     * gives for it.
     */
    fun getFormItemsByFormList(formId: String): List<KtFormItem> {
        return getDao()?.getNonConformItemsByFormId(formId) ?: emptyList()
    }

    /**
     * The new item answers formQuestion and takes over its settings; its section is the form's
     * copy of the question's section rule.
     */
    fun createFormItem(formQuestion: KtFormQuestion, formId: String, isConform: Boolean, notApplicable: Boolean, value: String?, sectionsDictionary: Map<String, String>): KtFormItem {
        // The constructor receives formId, isConform, notApplicable, a null fourth argument and
        // value, and it links the item to its question through formQuestion.id.
        val formItem = KtFormItem(
            formId,
            isConform,
            notApplicable,
            null,
            value,
            formQuestion.id
        )
        // initNewEntity runs before the question's fields are copied, so the copies that follow
        // overwrite anything it sets on those fields.
        initNewEntity(formItem)
        formItem.title = formQuestion.title
        formItem.displayOrder = formQuestion.displayOrder
        formItem.code = formQuestion.code
        formItem.description = formQuestion.description
        formItem.visibleCondition = formQuestion.visibleCondition
        formItem.key = formQuestion.key
        formItem.template = formQuestion.template
        formItem.itemType = formQuestion.itemType
        formItem.conformityRules = formQuestion.conformityRules
        formItem.allowAttachPicture = formQuestion.allowAttachPicture
        formItem.allowAttachComment = formQuestion.allowAttachComment
        // Map the question's section rule to the section of this form
        formItem.sectionId = sectionsDictionary.get(formQuestion.sectionRuleId)
        return formItem
    }
}
