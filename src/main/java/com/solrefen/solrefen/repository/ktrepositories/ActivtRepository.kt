/*
 * Keeps activity rows for a project in the local database and moves them between numeric status
 * codes. Bulk status changes go through saveEntities, so each changed row is written and queued
 * for upload one at a time, while project deletion soft-deletes each row by id through the base
 * class.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.tordafen.KtActivt
import app.room.dao.ActivtDao
import app.model.BaseEntity

class ActivtRepository : BaseRepository<KtActivt>() {

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        getDao()?.insertAll(entities.filterIsInstance<KtActivt>())
    }

    /**
     * Each row is marked deleted and recorded separately, so every one gets its own delete upload
     * entry; a missing DAO gives an empty list and nothing happens.
     */
    fun deleteTordafenByProject(projectId: String) {
        val tordafenToDelete = getDao()?.findByProjectId(projectId) ?: emptyList()
        for (activt in tordafenToDelete) {
            markDeletedById(activt.id)
        }
    }

    fun getActivtCursor(projectId: String): Cursor? {
        return getDao()?.getTordafenWithContacts(projectId)
    }

    fun countUnread(projectId: String): Long {
        return getDao()?.countByProjectAndStatus(projectId, 1) ?: 0
    }

    /**
     * An unknown id passes null on, and recordChangeWithoutDependant then returns false without
     * writing anything.
     */
    fun markActivtDismissed(notificationID: String) {
        val activt = findById(notificationID)
        activt?.status = 3
        recordChangeWithoutDependant(activt)
    }

    /**
     * The query leaves out rows already at status 3, so they are not queued again.
     */
    fun markProjectTordafenDismissed(projectId: String) {
        val tordafen = getDao()?.findByProjectIdExcludingStatus(projectId, 3) ?: emptyList()
        for (activt in tordafen) {
            activt.status = 3
        }
        saveEntities(tordafen)
    }

    /**
     * Only status 1 rows move to 2.
     */
    fun markProjectTordafenAccepted(projectId: String) {
        val tordafen = getDao()?.findByProjectIdAndStatus(projectId, 1) ?: emptyList()
        for (activt in tordafen) {
            activt.status = 2
        }
        saveEntities(tordafen)
    }

    override fun getDao(): ActivtDao? = SolrefenDatabase.instance?.activtDao()

    override fun getLogTag(): String = "NotificationRepositoryKt"

    override fun getEntityClass(): Class<KtActivt> = KtActivt::class.java
}
