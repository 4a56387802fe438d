/*
 * Extends EntityDao with a single, nullable preload lookup by meeting id.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.meetings.KtMeetingPreload

interface MeetingPreloadDao : EntityDao<KtMeetingPreload> {

    fun findByMeetingId(meetingId: String?): KtMeetingPreload?

}
