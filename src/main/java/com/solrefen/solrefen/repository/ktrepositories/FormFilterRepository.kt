/*
 * Reads KtFormFilterProperty rows through the DAO of SolrefenDatabase.instance, either one by form
 * element id or all linked to a form id, and stores nothing when entities of this type are saved.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormFilterProperty
import app.room.dao.FormFilterDao
import app.model.BaseEntity

class FormFilterRepository : BaseRepository<KtFormFilterProperty>() {

    override fun getEntityClass(): Class<KtFormFilterProperty> = KtFormFilterProperty::class.java

    override fun getLogTag(): String = "FormFilterRepositoryKt"

    override fun getDao(): FormFilterDao? =
        SolrefenDatabase.instance?.formFilterPropertyDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Nothing is stored for this entity type here
    }

    /**
     * formElementId may be null and goes to the DAO unchanged; a null result can also mean the
     * database instance is unset.
     */
    fun getFormFilterProperty(formElementId: String?): KtFormFilterProperty? {
        return getDao()?.findByFormElementId(formElementId)
    }

    fun getFormFilterProperties(formId: String): List<KtFormFilterProperty> {
        return getDao()?.findByLinkedFormId(formId) ?: emptyList()
    }
}
