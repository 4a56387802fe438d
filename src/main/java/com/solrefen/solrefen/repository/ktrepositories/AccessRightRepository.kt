package com.solrefen.solrefen.repository.ktrepositories

import androidx.sqlite.db.SimpleSQLiteQuery
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.users.KtAccessRightEntity
import app.room.dao.AccessRightDao
import app.model.BaseEntity
import com.solrefen.solrefen.utils.BroadcastUtils

/**
 * Repository for access right rows. The project and admin checks are delegated to other
 * repositories.
 */
class AccessRightRepository : BaseRepository<KtAccessRightEntity>() {
    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        getDao()?.insertAll(entities.filterIsInstance<KtAccessRightEntity>())
        BroadcastUtils.sendBroadcast("NEW_ACCESS_RIGHT_AVAILABLE")
    }

    /**
     * Determines if a meeting is editable
     * - Project is not synced => true
     * - Current project user is not admin => true
     * - No meeting concern for the current user => true
     * - Otherwise the concern's access right level must be at least 2
     *
     * @param projectId Project Identifier to check
     * @param meetingId Meeting Identifier to check
     * @return boolean indicating if the meeting is editable
     */
    fun isMeetingEditable(projectId: String, meetingId: String): Boolean {
        // An unsynced project is never restricted, whatever the user's role.
        val projectSync = ProjectRepository().isSyncedProject(projectId)
        if (!projectSync) return true

        val isAdmin =
            ContactDetailsRepository().isCurrentUserAdmin(projectId)
        if (!isAdmin) return true

        val meetingCon = MeetingConcernRepository()
        val projectUserId: String = SolreFenApplication.getInstance().projectIdOrDefault
        // Only the current user's concern on this meeting counts. If there is none, the meeting is
        // not restricted.
        val maxValueOfUser = meetingCon.getAuthorConcern(meetingId, projectUserId)
        if (maxValueOfUser == null) return true
        // A missing level counts as 0, so it fails the check. For example, level 1 gives false,
        // and 2 or more gives true.
        val accessRightLevel = maxValueOfUser.accessRightLevel ?: 0
        return accessRightLevel >= 2
    }

    /**
     * Determines if a project is editable
     * - Project is not synced => true
     * - Otherwise => true only if the current project user is not admin
     */
    fun isProjectEditable(projectId: String): Boolean {
        val projectSync = ProjectRepository().isSyncedProject(projectId)
        if (!projectSync) return true
        // For a synced project the admin flag is inverted: admins get false and all other users
        // get true.
        return !ContactDetailsRepository().isCurrentUserAdmin(
            projectId
        )
    }

    fun hasAccessRight(
        projectAccessRightCode: String,
        accessRightLevel: Int,
        moduleName: String
    ): Boolean {
        var sqlQuery = "Select AccessRightEntity.* from AccessRightEntity where moduleName = ? and isDeleted = 0"
        // projectAccessRightCode is spliced in as a column name because only values can be bound.
        // A row matches when that column equals 1.
        sqlQuery += " and level = ? and $projectAccessRightCode = 1"
        var simpleSQLiteQuery = SimpleSQLiteQuery(
            sqlQuery,
            arrayOf(moduleName, accessRightLevel)
        )
        // With no database the query yields null, which counts as empty, so the result is false.
        return !getDao()?.findAllByQuery(simpleSQLiteQuery).isNullOrEmpty()
    }

    override fun getDao(): AccessRightDao? = SolrefenDatabase.instance?.accessRightDao()
    override fun getLogTag(): String = "AccessRightRepositoryKt"
    override fun getEntityClass(): Class<KtAccessRightEntity> = KtAccessRightEntity::class.java
}
