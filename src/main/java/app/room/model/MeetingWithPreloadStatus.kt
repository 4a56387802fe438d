package app.room.model

import com.solrefen.solrefen.room.models.meetings.KtMeeting

/**
 * A meeting read with the isMeetingPreloaded column of a join on MeetingPreload: 1 when the
 * meeting is preloaded, 0 when not, null when the query has no such column.
 */
data class MeetingWithPreloadStatus(
    val meeting: KtMeeting,
    val isMeetingPreloaded: Int?
)
