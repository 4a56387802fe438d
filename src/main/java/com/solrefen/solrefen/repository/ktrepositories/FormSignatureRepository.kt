/*
 * Records and removes the links between forms and signatures as KtFormSignature entities, and
 * exposes a cursor for a signature link. New links go through initNewEntity and then
 * recordEntityChange. Removal looks up links through the DAO, by form and signature or by form
 * alone, and passes each id to markDeletedById.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.FormSignatureDao
import android.database.Cursor
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtFormSignature

class FormSignatureRepository : BaseRepository<KtFormSignature>() {

    override fun getLogTag(): String = FormSignatureRepository::class.java.simpleName

    override fun getEntityClass(): Class<KtFormSignature> = KtFormSignature::class.java

    override fun getDao(): FormSignatureDao? = SolrefenDatabase.instance?.formSignatureDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {}

    /**
     * Returns recordEntityChange's result. Null ids are stored as given.
     */
    fun saveSignature(formId: String?, signatureId: String?): Boolean {
        val entity = KtFormSignature()
        initNewEntity(entity)
        entity.formId = formId
        entity.signatureId = signatureId
        return recordEntityChange(entity)
    }

    /**
     * Returns false when there is no DAO or no matching link, and true once markDeletedById has
     * been called.
     */
    fun deleteSignature(formId: String, signatureId: String): Boolean {
        val entity = getDao()?.findByFormAndSignature(formId, signatureId) ?: return false
        markDeletedById(entity.id)
        return true
    }

    /**
     * Marks every link of the form. Nothing happens when there is no DAO.
     */
    fun deleteSignaturesByForm(formId: String) {
        getDao()?.findByFormId(formId)?.forEach { markDeletedById(it.id) }
    }

    /**
     * Returns null when there is no database. The caller owns the returned cursor and must close
     * it.
     */
    fun getSignatureCursor(formSignatureId: String): Cursor? {
        return getDao()?.queryFormSubjects(formSignatureId)
    }
}
