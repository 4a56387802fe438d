/*
 * Creates or updates signatures: saveSignature builds a new entity or loads the stored one,
 * overwrites its signer fields and date, and hands it to recordEntityChange. Batch saves insert
 * every KtSignature found in the incoming list.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.SignatureDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.form.KtSignature
import java.util.Date

class SignatureRepository : BaseRepository<KtSignature>() {
    override fun getEntityClass(): Class<KtSignature> =KtSignature::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        getDao()?.insertAll(entities.filterIsInstance<KtSignature>())
    }

    override fun getDao(): SignatureDao? = SolrefenDatabase.instance?.signatureDao()

    fun saveSignature(
        entityId: String?,
        displayName: String?,
        email: String?,
        role: String?,
        company: String?,
        signatureDrawing: String?
    ): KtSignature? {

        // A null id means a new signature prepared by initNewEntity; otherwise the stored one is
        // loaded. An unknown id leaves signature null, so no field is set and null is returned.
        val signature = if (entityId==null){
            val entitySignature = KtSignature()
            initNewEntity(entitySignature)
            entitySignature
        }  else{
            findById(entityId)
        }

        signature?.displayName = displayName
        signature?.email = email
        signature?.role = role
        signature?.company = company
        signature?.signatureDrawing = signatureDrawing
        // The date is reset to the current time on every save, updates included.
        signature?.signatureDate = Date()

        recordEntityChange(signature)
        return signature
    }

    override fun getLogTag(): String = "SignatureRepositoryKt"
}
