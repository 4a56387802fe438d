/*
 * Declares data-access operations for KtMeeting records on top of EntityDao. Lookups come back as
 * raw cursors, as blocking lists, or as RxJava Single results, and the raw-query variants return
 * meetings paired with a preload status.
 */
package app.room.dao

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import app.room.model.MeetingWithPreloadStatus
import com.solrefen.solrefen.room.models.meetings.KtMeeting
import io.reactivex.rxjava3.core.Single

interface MeetingDao : EntityDao<KtMeeting> {

    /**
     * The cursor return type is nullable, so callers must handle a null result.
     */
    fun getCursorByProject(projectId: String?): Cursor?

    fun getCursorByEntity(entityId: String?): Cursor?

    fun getAllCursor(): Cursor?

    fun findMeetingsByQuery(simpleSQLiteQuery: SupportSQLiteQuery?): List<KtMeeting>

    fun queryList(rawQuery: SupportSQLiteQuery?): List<MeetingWithPreloadStatus>

    fun observeMeetingsByQuery(simpleSQLiteQuery: SupportSQLiteQuery?): Single<List<KtMeeting>>

    fun observeQuery(rawQuery: SupportSQLiteQuery?): Single<List<MeetingWithPreloadStatus>>

    fun observeById(meetingId: String?): Single<MeetingWithPreloadStatus>

    fun findUserMeetingIds(userId: String?): List<String>

    fun markDeleted(meetingId: String?)

}
