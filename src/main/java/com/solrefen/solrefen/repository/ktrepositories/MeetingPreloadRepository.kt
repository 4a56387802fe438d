/*
 * Thin wrapper that looks up the meeting-preload DAO from the database singleton on every call,
 * for lookup by meeting id, insert and delete. When the database instance is null, the lookup
 * returns null and the writes do nothing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.room.dao.MeetingPreloadDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.meetings.KtMeetingPreload

class MeetingPreloadRepository {

    public fun getPreloadDao(): MeetingPreloadDao? {
        return SolrefenDatabase.instance?.meetingPreloadDao()
    }

    fun getMeetingPreload(meetingId: String): KtMeetingPreload? {
        return getPreloadDao()?.findByMeetingId(meetingId)
    }

    fun saveMeetingPreload(meetingPreload: KtMeetingPreload) {
        getPreloadDao()?.insert(meetingPreload)
    }

    fun deleteMeetingPreload(meetingPreload: KtMeetingPreload) {
        getPreloadDao()?.delete(meetingPreload)
    }
}
