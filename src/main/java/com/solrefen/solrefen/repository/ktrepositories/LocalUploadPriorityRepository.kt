/*
 * Saves and clears upload-priority rows through the DAO of the database singleton; each call does
 * nothing when no DAO is available.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.upload.KtLocalUploadPriority
import app.room.dao.UploadPriorityDao

class LocalUploadPriorityRepository {

    fun getDao(): UploadPriorityDao? {
        return SolrefenDatabase.instance?.uploadPriorityDao()
    }

    fun enqueuePriority(type: String, priority: Int) {
        getDao()?.insertPriority(KtLocalUploadPriority(type, priority))
    }

    fun clearPriorities(){
        getDao()?.clearPriorities()
    }
}
