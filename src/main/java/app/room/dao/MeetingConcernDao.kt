/*
 * Declares the meeting-concern queries beyond the generic entity operations: lookups by meeting,
 * by meeting and user, a count, and a bulk rewrite of userId.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern
import io.reactivex.rxjava3.core.Single

interface MeetingConcernDao : EntityDao<KtMeetingConcern> {

    fun findByMeetingId(meetingId: String?): List<KtMeetingConcern>

    fun observeByMeetingId(meetingId: String?): Single<KtMeetingConcern>

    fun findByMeetingAndUser(meetingId: String?, userId: String?): KtMeetingConcern?

    fun replaceUserId(oldUserId: String?, newUserId: String?)

    fun countByMeetingAndUser(meetingId: String?, userId: String?): Int

}
