/*
 * Saves and reads note statuses per project through the status DAO of the shared database
 * instance. Saving inserts the status entities and then broadcasts that new statuses are
 * available. Reads return status lists, a default status or header cursors. Without a database
 * instance, list reads give empty lists, cursor reads give null and the default-status lookup
 * throws.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import app.model.BaseEntity
import app.ui.attrs.PermissionManager
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus
import com.solrefen.solrefen.utils.BroadcastUtils

class NoteProjectStatusRepository : BaseRepository<KtNoteProjectStatus>() {
    override fun getEntityClass(): Class<KtNoteProjectStatus> = KtNoteProjectStatus::class.java
    override fun getLogTag(): String = "NoteProjectStatusRepositoryKt"
    override fun getDao() = SolrefenDatabase.instance?.noteProjectStatusDao()

    private fun fetchStatusesByProject(projectId: String): List<KtNoteProjectStatus> = getDao()?.findBlockedStatuses(projectId) ?: emptyList()

    private fun fetchStatusesByProjectUnsorted(projectId: String): List<KtNoteProjectStatus> =
        getDao()?.findDoneStatuses(projectId) ?: emptyList()

    private fun fetchStatusesByProjectSorted(projectId: String): List<KtNoteProjectStatus> =
        getDao()?.findTodoStatuses(projectId) ?: emptyList()


    /**
     * Entities of any other type are skipped. The broadcast is sent even when nothing was inserted
     * or the database instance is null.
     */
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val statuses = ArrayList<KtNoteProjectStatus>()
        for (baseEntity in entities) {
            if (baseEntity is KtNoteProjectStatus) {
                statuses.add(baseEntity)
            }
        }
        getDao()?.insertAll(statuses)
        BroadcastUtils.sendBroadcast("NEW_NOTE_PROJECT_STATUS_AVAILABLE")
    }

    fun getStatusesByProject(projectId: String): List<KtNoteProjectStatus> =
        getDao()?.getActiveStatuses(projectId) ?: emptyList()

    /**
     * Throws ENTITY_NOT_FOUND when the DAO finds no first active status or the database instance
     * is null.
     */
    @Throws(EntityException::class)
    fun getDefaultStatus(projectId: String): KtNoteProjectStatus = getDao()?.getFirstActiveStatus(projectId) ?: throw EntityException(
        EntityException.EntityErrorType.ENTITY_NOT_FOUND,
        "Could get default NoteProjectStatus of Project $projectId"
    )

    /**
     * With meeting access the caller gets every active status, and without it only the standard
     * ones.
     */
    fun getStatusesForMeeting(projectId: String, meetingId: String): List<KtNoteProjectStatus> {
        return if (PermissionManager.getInstance().hasMeetingAccess(meetingId)) {
            getDao()?.getAllActiveStatuses(projectId) ?: emptyList()
        } else {
            getDao()?.findStandardStatuses(projectId) ?: emptyList()
        }
    }

    /**
     * A null or empty project id falls back to the unfiltered header cursor.
     */
    fun getStatusCursor(projectId: String?): Cursor? = if (!projectId.isNullOrEmpty()) {
        getDao()?.getHeaderCursorForProject(projectId)
    } else {
        getDao()?.getHeaderCursor()
    }

    fun getStatusCursorForProject(projectId: String): Cursor? = getDao()?.getStatusTitleCursor(projectId)

    fun getAllStatuses(projectId: String): List<KtNoteProjectStatus> {
        val noteProjectStatuses = ArrayList<KtNoteProjectStatus>()
        noteProjectStatuses.addAll(fetchStatusesByProjectSorted(projectId))
        noteProjectStatuses.addAll(fetchStatusesByProjectUnsorted(projectId))
        noteProjectStatuses.addAll(fetchStatusesByProject(projectId))
        return noteProjectStatuses
    }
}
