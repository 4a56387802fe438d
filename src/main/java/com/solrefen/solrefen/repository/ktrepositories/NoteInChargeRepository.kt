/*
 * Reads NoteInCharge rows through the DAO of the shared database instance, returning lists, header
 * cursors or a yes/no check, and rewrites the user id on those rows. When the database instance is
 * null, each list read yields an empty list, each cursor read yields null and the user update does
 * nothing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import app.model.BaseEntity
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge

class NoteInChargeRepository : BaseRepository<KtNoteInCharge>() {
    override fun getEntityClass(): Class<KtNoteInCharge> = KtNoteInCharge::class.java
    override fun getLogTag(): String = "NoteInChargeRepositoryKt"
    override fun getDao() = SolrefenDatabase.instance?.noteInChargeDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
    }

    private fun fetchInCharge(noteId: String): List<KtNoteInCharge> = getDao()?.getChargesByNoteId(noteId) ?: emptyList()


    /**
     * A null or empty project id selects the unfiltered header query instead of the per-project
     * one.
     */
    fun getProjectCursor(projectId: String?): Cursor? =
        if (!projectId.isNullOrEmpty()) {
            getDao()?.getNoteTagHeadersByProject(projectId)
        } else {
            getDao()?.getNoteTagHeaders()
        }

    fun getProjectSummaryCursor(projectId: String?): Cursor? =
        if (!projectId.isNullOrEmpty()) {
            getDao()?.getFormTagHeadersByProject(projectId)
        } else {
            getDao()?.getFormTagHeaders()
        }

    fun getEntityCursor(entityId: String): Cursor? = getDao()?.getNoteSummaryByEntityId(entityId)

    fun getInCharge(noteId: String): List<KtNoteInCharge> = getDao()?.getChargesByNoteId(noteId) ?: emptyList()

    /**
     * True only when at least one in-charge row comes back for the note, so it is also false when
     * the database instance is null.
     */
    fun hasInCharge(noteId: String): Boolean = fetchInCharge(noteId).isNotEmpty()

    fun reassignUser(toUpdateUserId: String, newUserId: String) {
        // Every row carrying toUpdateUserId is handed to the DAO to take newUserId instead.
        getDao()?.updateUserId(toUpdateUserId, newUserId)
    }
}
