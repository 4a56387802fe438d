package com.solrefen.solrefen.repository.ktrepositories

import actions.ActionType
import android.database.Cursor
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload
import com.solrefen.solrefen.utils.ApiLogger
import app.room.dao.UploadEntityDao
import app.model.BaseEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import settings.AppSettings
import app.upload.UploadCount
import java.util.UUID

class LocalEntityToUploadRepository {

    /**
     * Returns every entity reachable through linked ids, excluding entityId itself; a cycle in the
     * links would recurse without end.
     */
    private fun getDependencyIdsRecursive(entityId: String): MutableSet<String> {
        val allIds = mutableSetOf<String>()

        // get linked entity ids
        val directIds = getDao()?.getLinkedEntityIds(entityId, 0) ?: emptyList()
        if (directIds.isEmpty())
            return allIds

        // collect the dependencies of each linked entity recursively
        directIds.forEach { directId ->
            val ids = getDependencyIdsRecursive(directId)
            // Dependencies are added before the linked id itself, so a linked entity with no
            // further links still ends up in the set.
            allIds.addAll(ids)
            allIds.add(directId)
        }

        return allIds
    }

    private val tag: String
        get() = "LocalEntityToUploadRepositoryKt"

    fun count(): Int {
        return getDao()?.findAllNotUploaded()?.size ?: 0
    }

    fun existsForProject(projectId: String): Boolean {
        return getDao()?.findByProjectId(projectId) != null
    }

    fun countByProject(projectId: String?): Int {
        return if (projectId?.isNotEmpty() == true)
            getDao()?.countByProjectId(projectId) ?: 0
        else
            getDao()?.countAll() ?: 0
    }

    fun getProjectSummary(projectId: String, entityTypes: List<String>): UploadCount? {
        return getDao()?.getUploadProgress(projectId, entityTypes)
    }

    fun countForProject(projectId: String?): Int {
        return if (projectId?.isNotEmpty() == true)
            getDao()?.findAllByProjectId(projectId)?.size ?: 0
        else
            getDao()?.findAllFailed()?.size ?: 0
    }

    fun countForNotes(noteIds: List<String>): Int {
        if (noteIds.isEmpty()) return 0
        return getDao()?.countByNoteIds(noteIds)
            ?: 0
    }

    fun countForForm(formId: String): Int {
        return getDao()?.countByFormId(formId) ?: 0
    }

    fun countForMeeting(meetingId: String): Int {
        return getDao()?.findByMeetingId(meetingId)?.size ?: 0
    }

    fun getEntityIdsForProject(projectId: String?): List<String> {
        return if (projectId == null || projectId.isEmpty())
            emptyList()
        else
            getBatchToUpload(-1, projectId)
                .mapNotNull { it.entityId }
                .toMutableList()
    }

    /**
     * Return the queued uploads of the entries of the given table that are linked to a deleted note.
     *
     * @param linkedTableName The table linked to the note. Must be 'NoteDocument', 'NoteInCharge' or 'NoteComment'
     * @return List of `LocalEntityToUpload` objects linked to deleted notes
     */
    fun getDeletedNoteUploads(linkedTableName: String): List<KtLocalEntityToUpload> {
        // The table name is spliced into the SQL text rather than bound, so only these three fixed
        // names are accepted; anything else throws IllegalArgumentException.
        require(linkedTableName == "NoteDocument" || linkedTableName == "NoteInCharge" || linkedTableName == "NoteComment")

        val query =
            "Select LocalEntityToUpload.* from LocalEntityToUpload join $linkedTableName on LocalEntityToUpload.entityId = $linkedTableName.entityId join Note on $linkedTableName.noteId = Note.entityId where Note.isDeleted = 1"

        return getDao()?.queryList(SimpleSQLiteQuery(query)) ?: emptyList()
    }

    /** The queued document uploads (upload type "Document"). */
    suspend fun getAllSuspend(): List<KtLocalEntityToUpload> {
        return getDao()?.getNotUploadedEntitiesByType("Document") ?: emptyList()
    }

    val all: List<KtLocalEntityToUpload>
        get() = getDao()?.getAll() ?: emptyList()

    val cursor: Cursor?
        get() = getDao()?.getAllCursor()

    /**
     * A batchSize of -1 returns every eligible row unordered; any other value orders by priority
     * level, then action type, and limits the result.
     */
    fun getBatchToUpload(batchSize: Int, projectId: String?): List<KtLocalEntityToUpload> {
        val queryBuilder = StringBuilder()
        val args = ArrayList<Any>()

        // Base SELECT statement
        queryBuilder.append(BASE_SELECT)

        // Optional projectId filter
        if (!projectId.isNullOrEmpty()) {
            queryBuilder.append(" and LocalEntityToUpload.projectId = ?")
            args.add(projectId)
        }

        // Optional ordering and limit
        if (batchSize != -1) {
            // The limit is bound as a parameter placed after the optional projectId argument, so
            // the append order must match the args order.
            queryBuilder.append(" order by LocalUploadPriority.level, LocalEntityToUpload.uploadActionType limit ?")
            args.add(batchSize)
        }

        val query = SimpleSQLiteQuery(queryBuilder.toString(), args.toTypedArray())
        return getDao()?.queryList(query) ?: emptyList()
    }

    /**
     * Return upcoming LocalEntityToUpload for the current API version.
     *
     * @param batchSize Maximum number of records to return
     *
     * @return List of `LocalEntityToUpload` objects applicable for the current API version
     */
    fun getNextBatch(batchSize: Int): List<KtLocalEntityToUpload> {
        val dao = getDao() ?: return emptyList()
        val currentVersion = AppSettings.getInstance().getApiVersion()
        // With no stored API version, an empty string is passed as the version.
        return getDao()?.getBatchForVersion(batchSize, currentVersion ?: "") ?: emptyList()
    }

    /**
     * Count the queued uploads of the entries of the given join table that belong to the given form
     */
    fun countJoinedEntities(formId: String, joinTable: String): Int {
        // Only these three table names reach the query; any other name returns 0 before the table
        // name is spliced into the SQL.
        var countQuery = when (joinTable) {
            "Note" -> {
                ""
            }

            "NoteComment" -> {
                ""
            }

            "NoteDocument" -> {
                ""
            }

            else -> {
                return 0
            }
        }

        // Three tables 'Note', 'NoteComment', 'NoteDocument' have attributes 'entityId'. Therefore
        // they are referenced explicitly by their name.
        countQuery =
            "Select $joinTable.entityId FROM Form JOIN FormItem on Form.entityId = FormItem.formId JOIN $joinTable on FormItem.entityId = $joinTable.FormItemId JOIN LocalEntityToUpload on $joinTable.entityId = LocalEntityToUpload.entityId WHERE FormItem.formId = ?"

        // The query selects rows and the count comes from the cursor, so a form with no queued
        // uploads gives 0.
        return getDao()?.queryCursor(SimpleSQLiteQuery(countQuery, arrayOf(formId)))?.count ?: 0
    }

    @Throws(EntityException::class)
    fun getByEntityId(entityId: String): KtLocalEntityToUpload {
        return getDao()?.findById(entityId)
            ?: throw EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND)
    }

    /**
     * Return the ids of the direct dependencies of an entity
     *
     * @param entityId Identifier of the entity
     * @return List of entity ids
     */
    fun getDirectDependencyIds(entityId: String?): List<String> {
        if (entityId == null) return emptyList()

        // get direct dependencies
        return getDao()?.getLinkedEntityIds(entityId, 1) ?: emptyList()
    }

    /**
     * Delete the queued uploads of the given entity and of all entities linked to it recursively.
     *
     * @return an empty set
     */
    fun getDependencies(entityToUpload: KtLocalEntityToUpload?): Set<String> {
        val dependentIds = mutableSetOf<String>()
        entityToUpload ?: return dependentIds

        val directParentUuid = entityToUpload.entityId ?: return dependentIds

        // build list of dependencies to delete
        val allIds = getDependencyIdsRecursive(directParentUuid)
        // The entity itself is added after the recursive walk, so its own queued upload is deleted
        // along with its dependencies.
        allIds.add(directParentUuid)

        // delete the uploads of the entity and of its dependencies
        getDao()?.deleteByIds(LinkedHashSet(allIds))
        return dependentIds
    }

    /**
     * To update the version of an existing LocalEntityToUpload
     */
    fun updateUploadForEntity(entityFromDatabase: BaseEntity) {
        // A deleted entity matches its pending DELETE record, any other entity its pending CHANGE
        // record.
        val actionType = if (entityFromDatabase.isDeleted == true)
            ActionType.DELETE_ACTION_TYPE
        else
            ActionType.CHANGE_ACTION_TYPE

        // update the existing record to latest version to update
        val localEntityToModifySave = getDao()?.findLatestByIdAndActionType(
            entityFromDatabase.id ?: "",
            actionType.value
        )
        // When no matching queued record exists, nothing is inserted.
        localEntityToModifySave
            ?.let { update ->
                update.entityVersion = entityFromDatabase.entityVersion ?: 0
                getDao()?.insertEntity(update)
            }
    }

    /**
     * Queue an entity to be uploaded to the server
     */
    fun enqueueUpload(
        entity: BaseEntity?,
        actionType: Int,
        dependantEntityId: String?,
        mustWaitBeforeSending: Boolean
    ) {
        entity ?: return

        val entityToUpload = KtLocalEntityToUpload()
        entityToUpload.entityId = entity.id.orEmpty()
        // The queued version is one above the current version, e.g. an entity at version 4 is
        // queued as 5; a null version counts as 0 and gives 1.
        entityToUpload.entityVersion = ((entity.entityVersion ?: 0) + 1)
        entityToUpload.uploadActionType = actionType
        entityToUpload.uploadEntityType = entity.typeName
        entityToUpload.transactionId = UUID.randomUUID().toString()
        entityToUpload.dependentEntityId = dependantEntityId
        entityToUpload.linkedToEntityId = entity.label
        entityToUpload.hasFailed = false
        entityToUpload.mustWaitBeforeSending = mustWaitBeforeSending
        // A Project is filed under its own id, since it has no enclosing current project.
        entityToUpload.projectId =
            if ("Project" == entityToUpload.uploadEntityType)
                entityToUpload.entityId
            else
                SolreFenApplication.getCurrentProjectId()

        // A missing project id is only logged; the record is still inserted with a null projectId.
        if (entityToUpload.projectId == null) {
            ApiLogger.errorThrowable(tag, NullPointerException("Could not retrieve current projectId"))
        }
        // The stored API version must parse as an integer, otherwise toInt throws
        // NumberFormatException; a missing version gives 0.
        entityToUpload.apiVersionToSend = AppSettings.getInstance().getApiVersion()?.toInt() ?: 0

        getDao()?.insertEntity(entityToUpload)
    }

    fun deleteAll() {
        getDao()?.clearAll()
    }

    fun deleteByEntityId(entityId: String?) {
        if (entityId != null) getDao()?.deleteById(entityId)
    }


    /**
     * To delete all uploads linked to a form
     *
     * @param formId Identifier of the form
     */
    fun deleteByFormId(formId: String?) {
        // A null or empty formId does nothing.
        formId?.takeIf { it.isNotEmpty() }?.let { formId ->
            getDao()?.findByFormId(formId)?.let { localEntities ->
                getDao()?.insertAll(localEntities)
            }
            FormSectionRepository().getSectionsByForm(formId).forEach { deleteByEntityId(it.id) }
        }
    }

    fun deleteForProject(projectId: String) {
        getDao()?.let { dao -> dao.insertAll(dao.findAllByProjectId(projectId)) }
    }

    fun getDao(): UploadEntityDao? {
        return SolrefenDatabase.instance?.uploadEntityDao()
    }

    /**
     * Eligible rows have a priority entry for their type, no queued row for the entity they depend
     * on, are not held back and have not failed.
     */
    companion object {
        private const val BASE_SELECT =
            "Select LocalEntityToUpload.* from LocalEntityToUpload " +
                    "join LocalUploadPriority " +
                    "on LocalEntityToUpload.uploadEntityType = LocalUploadPriority.uploadEntityType " +
                    "where NOT EXISTS(SELECT * FROM LocalEntityToUpload as DependentEntityToUpload " +
                    "WHERE DependentEntityToUpload.entityId = LocalEntityToUpload.dependentEntityId) " +
                    "and LocalEntityToUpload.mustWaitBeforeSending = 0 " +
                    "and LocalEntityToUpload.hasFailed = 0"
    }
}
