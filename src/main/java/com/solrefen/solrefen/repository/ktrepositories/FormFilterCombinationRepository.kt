/*
 * Reads KtFormFilterCombination rows through the DAO taken from SolrefenDatabase.instance, either
 * one row by form element id or all rows linked to a form id. Saving entities of this type does
 * nothing here.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormFilterCombination
import app.room.dao.FormFilterCombinationDao
import app.model.BaseEntity

class FormFilterCombinationRepository : BaseRepository<KtFormFilterCombination>() {

    override fun getEntityClass(): Class<KtFormFilterCombination> = KtFormFilterCombination::class.java

    override fun getLogTag(): String = "FormFilterCombinationRepositoryKt"

    override fun getDao(): FormFilterCombinationDao? =
        SolrefenDatabase.instance?.formFilterCombinationDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Nothing is stored for this entity type here
    }

    fun getFormFilterCombination(formElementId: String): KtFormFilterCombination? {
        return getDao()?.findByFormElementId(formElementId)
    }

    fun getFormFilterCombinations(formId: String): List<KtFormFilterCombination> {
        // The Elvis fallback turns a missing database instance or a null DAO result into an empty
        // list, so an empty result does not prove that no rows match.
        return getDao()?.findByLinkedFormId(formId) ?: emptyList()
    }
}
