/*
 * Reads stored form questions through the Room DAO and returns an empty list when the database or
 * the DAO is missing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormQuestion
import app.room.dao.FormQuestionDao
import app.model.BaseEntity

class FormQuestionRepository : BaseRepository<KtFormQuestion>() {

    override fun getLogTag() = "FormQuestionRepositoryKt"

    override fun getEntityClass(): Class<KtFormQuestion> = KtFormQuestion::class.java

    override fun getDao(): FormQuestionDao? = SolrefenDatabase.instance?.formQuestionDao()

    /**
     * This override is empty, so entities passed to it are not stored by this repository.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {}

    fun getQuestionsByTemplate(templateId: String): List<KtFormQuestion> = getDao()?.getQuestionsByTemplate(templateId) ?: emptyList()
}
