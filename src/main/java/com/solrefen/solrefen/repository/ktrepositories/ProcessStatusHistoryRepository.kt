/*
 * Records and reads the history of process status changes on notes, where each entry links a note,
 * a project status and a user with a timestamp. createStatusHistory builds and saves one entry,
 * getStatusHistory lists a note's entries, and reassignUser moves entries between user ids.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.model.ForeignKey
import app.model.Note
import app.room.dao.ProcessStatusHistoryDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.notes.KtProcessStatusHistory
import java.util.Date

class ProcessStatusHistoryRepository : BaseRepository<KtProcessStatusHistory>() {

    override fun getDao(): ProcessStatusHistoryDao? =
        SolrefenDatabase.instance?.processStatusHistoryDao()

    override fun getLogTag(): String = "ProcessStatusHistoryRepositoryKt"

    override fun getEntityClass(): Class<KtProcessStatusHistory> = KtProcessStatusHistory::class.java

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // No-op
    }

    /**
     * The entry is stamped with the current time at the call. statusId and userId may be null and
     * are wrapped in ForeignKey as they are, and the saved instance is returned.
     */
    fun createStatusHistory(noteBase: Note, statusId: String?, userId: String?): KtProcessStatusHistory {
        val statusHistory = KtProcessStatusHistory()
        initNewEntity(statusHistory)
        statusHistory.date = Date()
        statusHistory.note = ForeignKey(noteBase.id)
        statusHistory.projectStatus = ForeignKey(statusId)
        statusHistory.user = ForeignKey(userId)
        saveEntity(statusHistory)
        return statusHistory
    }

    fun getStatusHistory(noteId: String): List<KtProcessStatusHistory> {
        return getDao()?.findByNoteId(noteId) ?: emptyList()
    }

    /**
     * All entries attributed to toUpdateUserId are switched to newUserId in one DAO call; without
     * a DAO nothing changes.
     */
    fun reassignUser(toUpdateUserId: String, newUserId: String) {
        getDao()?.updateUser(toUpdateUserId, newUserId)
    }
}
