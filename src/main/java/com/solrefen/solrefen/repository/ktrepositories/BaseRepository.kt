/*
 * Reads and writes one Room table through the subclass's DAO and turns local edits into upload
 * queue entries. recordChange writes the row, picks delete, add or change from isDeleted and
 * entityVersion, and calls queueUpload, which stores a KtLocalEntityToUpload and asks
 * SyncCoordinator to start uploading. The table name comes from a fresh instance of the entity
 * class, and the query helpers build SQL from it with bound values. saveEntity, saveEntityList,
 * the Rx inserts, deleteById and deleteAll touch only the database and queue nothing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import actions.ActionType
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument
import com.solrefen.solrefen.room.models.notes.KtDrawing
import com.solrefen.solrefen.room.models.notes.KtNoteDocument
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload
import com.solrefen.solrefen.utils.ApiLogger
import app.room.dao.EntityDao
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.model.BaseEntity
import settings.AppSettings
import app.intercom.SyncCoordinator
import java.util.UUID

abstract class BaseRepository<T : BaseEntity> {
    abstract fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?)
    abstract fun getDao(): EntityDao<T>?
    abstract fun getLogTag(): String
    abstract fun getEntityClass(): Class<T>

    /**
     * Deletes keep the entity's current version, or 0 when it is null.
     */
    private fun queueDelete(entity: T, dependantEntityId: String): Boolean {
        return queueUpload(
            entity,
            entity.entityVersion ?: 0,
            ActionType.DELETE_ACTION_TYPE.value,
            dependantEntityId
        )
    }

    private fun queueUpload(
        entity: T,
        entityVersion: Int,
        actionType: Int,
        dependantEntityId: String
    ): Boolean {
        // Looks for an existing queue entry with the same entity id and action type; a null id is
        // looked up as the empty string. Whether one exists decides if onUploadDone is called
        // below.
        val existing = SolrefenDatabase.instance?.uploadEntityDao()
            ?.findByIdAndActionType(entity.id ?: "", actionType)
        val isNew = existing == null
        val entityType = tableName

        // Each entry gets a fresh transaction id. A Project entity uses its own id as projectId,
        // and any other type uses the application's current project.
        val upload = KtLocalEntityToUpload(
            entityId = entity.id ?: "",
            uploadActionType = actionType,
            uploadEntityType = entityType,
            entityVersion = entityVersion,
            transactionId = UUID.randomUUID().toString(),
            dependentEntityId = dependantEntityId,
            hasFailed = false,
            linkedToEntityId = entity.label,
            projectId = if (entityType == "Project") entity.id else SolreFenApplication.getCurrentProjectId(),
            apiVersionToSend = AppSettings.getInstance().apiVersion?.toInt() ?: 0,
            mustWaitBeforeSending = false
        )
        // A missing project id is only logged, and the entry is still stored.
        if (upload.projectId == null) {
            ApiLogger.errorThrowable(
                getLogTag(),
                NullPointerException("Could not retrieve project ID")
            )
        }
        // An api version of 0, whether read as 0 or absent, stops here before anything is stored
        // and returns false, so saveEntities stops at this entity.
        if (upload.apiVersionToSend == 0) {
            ApiLogger.errorThrowable(
                getLogTag(),
                NullPointerException("Could not retrieve api version")
            )
            return false
        }
        val dao = SolrefenDatabase.instance?.uploadEntityDao() ?: return false
        dao.insertEntity(upload)
        // onUploadDone is called only when no matching entry existed before this insert, while
        // startUpload runs either way.
        if (isNew) {
            SyncCoordinator.getInstance().onUploadDone(upload.projectId)
        }
        SyncCoordinator.getInstance().startUpload(false, upload.projectId)
        return true
    }

    /**
     * Adds are always queued with version 0, whatever version the entity holds.
     */
    private fun queueAdd(entity: T, dependantEntityId: String): Boolean {
        return queueUpload(entity, 0, ActionType.ADD_ACTION_TYPE.value, dependantEntityId)
    }

    private fun queueChange(entity: T, dependentEntityId: String): Boolean {
        return queueUpload(
            entity,
            entity.entityVersion ?: 0,
            ActionType.CHANGE_ACTION_TYPE.value,
            dependentEntityId
        )
    }

    /**
     * Returns true for null or empty input. Otherwise it records the entities in order and returns
     * false at the first failure; entities before it stay written and queued, and the rest are not
     * recorded.
     */
    open fun saveEntities(entities: List<T>?): Boolean {
        if (!entities.isNullOrEmpty()) {
            for (entity in entities) {
                val savedOk = recordChangeWithoutDependant(entity);

                if (!savedOk) return false
            }
        }
        return true
    }

    open fun insertEntityRx(entity: T?): Completable {
        return entity?.let {
            getDao()?.insertRx(it)
        } ?: Completable.error(EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND))
    }

    open fun insertEntitiesRx(entities: List<T>?): Completable {
        val daoInstance = getDao()
        if (entities != null && daoInstance != null) {
            return daoInstance.insertAllRx(entities)
        }
        return Completable.complete()
    }

    /**
     * Note documents, drawings and meeting documents need a dependent id and must go through
     * recordChange; passing one here throws IllegalArgumentException. Other entities are recorded
     * with an empty dependent id.
     */
    open fun recordChangeWithoutDependant(entity: T?): Boolean {
        if (entity == null) {
            return false
        }
        val clazz: Class<*> = entity.javaClass
        if (clazz == KtNoteDocument::class.java || clazz == KtDrawing::class.java || clazz == KtMeetingDocument::class.java) {
            throw IllegalArgumentException(entity.javaClass.simpleName + " should have a dependent entity")
        }
        return recordChange(entity, "")
    }

    /**
     * Returns false without writing when SyncCoordinator.getInstance() is null. Otherwise the row
     * is inserted first and then the action is chosen: isDeleted true gives a delete, else
     * entityVersion 0 gives an add, else a change, and a null version counts as a change. Example:
     * an entity from initNewEntity (version 0, not deleted) is queued as an add.
     */
    open fun recordChange(entity: T, dependantEntityId: String): Boolean {
        val coord = SyncCoordinator.getInstance()

        if (coord != null) {
            val state = coord.syncState
            // When the sync state's label equals this entity's id, its detail is set to that id.
            if (entity.id == state.label) {
                state.detail = entity.id
            }

            getDao()?.insert(entity)
            if (entity.isDeleted == true)
                return queueDelete(entity, dependantEntityId)
            if (entity.entityVersion == 0)
                return queueAdd(entity, dependantEntityId)
            return queueChange(entity, dependantEntityId)
        }
        return false
    }

    open fun updateEntity(entity: T?) {
        entity?.let { getDao()?.update(it) }
    }

    open fun updateEntityRx(entity: T?): Completable {
        return entity?.let {
            getDao()?.insertRx(it)
        } ?: Completable.error(EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND))
    }

    open fun deleteByProject(projectId: String?) {
        deleteByColumn(projectId, "projectId")
    }

    /**
     * Both arguments must be non-null. The column name goes into the SQL text, while the value is
     * bound; for example, deleteByProject("p1") runs DELETE FROM <table> WHERE projectId = ? with
     * "p1" bound.
     */
    open fun deleteByColumn(
        projectId: String?,
        projectKey: String?
    ) {
        projectId ?: return
        projectKey ?: return
        getDao()?.exists(SimpleSQLiteQuery("DELETE FROM $tableName WHERE $projectKey = ?", arrayOf(projectId)))
    }

    /**
     * One placeholder is built per id, so ["a","b"] gives IN (?,?) with both values bound. A null
     * column or an empty list does nothing.
     */
    open fun deleteByColumnIn(selectColumn: String?, idsToDelete: List<String>?) {
        selectColumn ?: return
        if (idsToDelete.isNullOrEmpty()) return

        getDao()?.exists(
            SimpleSQLiteQuery(
                "DELETE FROM $tableName WHERE $selectColumn IN (" + TextUtils.join(
                    ",",
                    idsToDelete.map { "?" }
                ) + ")",
                idsToDelete.toTypedArray()
            )
        )
    }

    /**
     * Only sets the flag in memory; nothing is saved or queued.
     */
    open fun markDeleted(entity: T?) {
        entity?.isDeleted = true
    }

    open fun markAllDeleted(entities: List<T>?) {
        entities?.forEach { markDeleted(it) }
    }

    open fun markDeletedById(entityId: String?) {
        markDeletedWithDependant(entityId, null)
    }

    /**
     * A null or empty dependent id records through recordChangeWithoutDependant, so its entity
     * type check applies; otherwise recordChange gets the id. Unknown ids do nothing.
     */
    open fun markDeletedWithDependant(
        entityId: String?,
        dependantEntityId: String?
    ) {
        entityId ?: return
        val entity = findById(entityId)
        markDeleted(entity)
        entity?.let {
            if (dependantEntityId.isNullOrEmpty()) recordChangeWithoutDependant(it)
            else recordChange(it, dependantEntityId)
        }
    }

    /**
     * Removes the row directly and creates no upload entry, unlike markDeletedById.
     */
    open fun deleteById(entityId: String?) {
        val entityToDelete = findById(entityId)
        entityToDelete?.let { getDao()?.delete(it) }
    }

    open fun deleteAll() {
        getDao()?.exists(SimpleSQLiteQuery("Delete from $tableName"))
    }

    open fun existsById(entityId: String): Boolean {
        return findById(entityId) != null
    }

    /**
     * Matches by id only, so two different instances with the same id count as contained.
     */
    open fun containsId(entity: T?, entities: List<T?>?): Boolean {
        return entity != null && !entities.isNullOrEmpty() && entities.any { it?.id == entity.id }
    }

    open fun count(): Int {
        return getDao()?.count(SimpleSQLiteQuery("SELECT COUNT(entityId) FROM $tableName")) ?: 0
    }

    /**
     * Null and empty ids return null without querying.
     */
    open fun findById(entityId: String?): T? {
        entityId ?: return null
        if (entityId.isEmpty()) return null
        return getDao()?.findOne(
            SimpleSQLiteQuery(
                "SELECT * FROM $tableName where entityId = ? limit 1", arrayOf(entityId)
            )
        )
    }

    open fun findByIdRx(entityId: String?): Single<T> {
        return if (entityId.isNullOrEmpty()) {
            Single.error(EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND))
        } else {
            getDao()?.findSingle(
                SimpleSQLiteQuery(
                    "SELECT * FROM $tableName where entityId = ? limit 1",
                    arrayOf(entityId)
                )
            ) ?: Single.error(EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND))
        }
    }

    open fun getEntityIdsByProject(
        projectId: String?
    ): List<String>? {
        return getDao()?.queryStrings(
            SimpleSQLiteQuery(
                "SELECT entityId FROM $tableName WHERE projectId = ?",
                arrayOf(projectId)
            )
        )
    }

    open fun getEntityIdsByColumnIn(
        linkedIdFieldName: String?,
        providedEntities: List<String>?
    ): List<String>? {
        linkedIdFieldName ?: return ArrayList()
        if (providedEntities.isNullOrEmpty()) return ArrayList()
        return getDao()?.queryStrings(
            SimpleSQLiteQuery(
                "SELECT entityId FROM $tableName WHERE $linkedIdFieldName IN (" + TextUtils.join(
                    ",",
                    providedEntities.map { "?" }
                ) + ")",
                providedEntities.toTypedArray()
            )
        )
    }

    /**
     * A version of -1 drops the version filter. For example, ("x", 3) binds both entityId and
     * entityVersion, while ("x", -1) matches "x" at any version.
     */
    open fun findByIdAndVersion(
        entityId: String,
        entityVersion: Int
    ): BaseEntity? {
        val queryBuilder = StringBuilder()
        val args: ArrayList<Any> = ArrayList()
        queryBuilder.append("SELECT * FROM $tableName where entityId = ?")
        args.add(entityId)
        if (entityVersion != -1) {
            queryBuilder.append(" and entityVersion = ?")
            args.add(entityVersion)
        }
        queryBuilder.append(" limit 1")
        return getDao()?.findOne(SimpleSQLiteQuery(queryBuilder.toString(), args.toTypedArray()))
    }

    /**
     * Computed on each access by instantiating the entity class through reflection, so every
     * entity class needs a public no-argument constructor.
     */
    val tableName: String
        get() = getEntityClass().newInstance().typeName

    /**
     * A fresh random id and version 0 make recordChange treat the entity as an add later.
     */
    open fun initNewEntity(roomRestEntity: BaseEntity?) {
        roomRestEntity ?: return
        roomRestEntity.id = UUID.randomUUID().toString()
        roomRestEntity.entityVersion = 0
    }

    /**
     * Writes the deleted flag through saveEntity only, so no delete is queued for upload.
     */
    fun softDeleteById(entityId: String?) {
        val entity = findById(entityId)
        if (entity != null) {
            entity.isDeleted = true
            saveEntity(entity)
        }
    }

    open fun saveEntity(entity: T?) {
        entity?.let { getDao()?.insert(it) }
    }

    open fun saveEntityList(entities: List<T>?) {
        entities?.let { getDao()?.insertAll(it) }
    }

    open fun recordEntityChange(entity: T?): Boolean {
        return recordChangeWithoutDependant(entity)
    }
}
