/*
 * Declares the store for entities queued for upload: single and batch inserts, caller-supplied
 * queries, lookups and counts by project, form, meeting or note ids, progress tallies, and
 * deletion by id, by id set or of everything. Every member except getNotUploadedEntitiesByType is
 * a plain call that runs on the caller's thread; that one is a suspend function and must be called
 * from a coroutine.
 */
package app.room.dao

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import app.upload.UploadCount
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload
import java.util.LinkedHashSet

interface UploadEntityDao {

    fun insertEntity(localEntityToUpload: KtLocalEntityToUpload?)

    fun queryCursor(sql: SupportSQLiteQuery?): Cursor?

    fun countAll(): Int

    fun queryList(query: SupportSQLiteQuery?): List<KtLocalEntityToUpload>

    fun getAll(): List<KtLocalEntityToUpload>

    fun findById(entityId: String?): KtLocalEntityToUpload?

    fun findAllByProjectId(projectId: String?): List<KtLocalEntityToUpload>

    /**
     * hasFailed is passed as an Int, not as a Boolean.
     */
    fun getLinkedEntityIds(entityId: String?, hasFailed: Int): List<String>

    fun findByProjectId(projectId: String?): KtLocalEntityToUpload?

    fun findByIdAndActionType(entityId: String?, action: Int): KtLocalEntityToUpload?

    fun countByProjectId(projectId: String?): Int

    fun findByFormId(formId: String?): List<KtLocalEntityToUpload>

    fun findLatestByIdAndActionType(entityId: String?, uploadActionType: Int): KtLocalEntityToUpload?

    fun findByMeetingId(meetingId: String?): List<KtLocalEntityToUpload>

    fun insertAll(localEntityToUploads: List<KtLocalEntityToUpload>)

    fun getBatchForVersion(batchSize: Int, currentVersion: String?): List<KtLocalEntityToUpload>

    /**
     * The return type allows null, so callers must handle a missing UploadCount.
     */
    fun getUploadProgress(projectId: String?, entityTypes: List<String>): UploadCount?

    suspend fun getNotUploadedEntitiesByType(uploadEntity: String?): List<KtLocalEntityToUpload>

    fun countByFormId(formId: String?): Int

    fun findAllNotUploaded(): List<KtLocalEntityToUpload>

    fun findAllFailed(): List<KtLocalEntityToUpload>

    fun countByNoteIds(notes: List<String>): Int

    fun clearAll()

    fun getAllCursor(): Cursor?

    fun deleteById(entityId: String?)

    /**
     * The LinkedHashSet parameter holds no duplicate ids and keeps them in insertion order.
     */
    fun deleteByIds(entityIds: LinkedHashSet<String>)

}
