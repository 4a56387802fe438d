/*
 * Reads and updates meeting concerns through the Room DAO of the database singleton, falling back
 * to empty, null or false results when no DAO is available. Looking up the author's concern
 * reactively is timed with a performance trace, which one of two RxJava handler classes ends
 * depending on how the query finishes.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern
import com.solrefen.solrefen.utils.PerformanceTraces
import com.google.firebase.perf.metrics.Trace
import app.room.dao.MeetingConcernDao
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import app.model.BaseEntity

class MeetingConcernRepository : BaseRepository<KtMeetingConcern>() {
    override fun saveEntitiesOfType(
        entities: List<BaseEntity>,
        projectId: String?,
    ) {
        // nothing
    }

    override fun getLogTag(): String = "MeetingConcernRepositoryKt"

    override fun getEntityClass(): Class<KtMeetingConcern> = KtMeetingConcern::class.java

    fun getConcernsOfMeeting(meetingId: String): List<KtMeetingConcern> {
        return getDao()?.findByMeetingId(meetingId) ?: emptyList()
    }

    override fun getDao(): MeetingConcernDao? {
        return SolrefenDatabase.instance?.meetingConcernDao()
    }

    fun getAuthorConcern(meetingId: String, userId: String): KtMeetingConcern? {
        return getDao()?.findByMeetingAndUser(meetingId, userId)
    }

    /**
     * The trace starts before anyone subscribes. With no DAO, the caller gets a failed Single
     * carrying ENTITY_NOT_FOUND.
     */
    fun getAuthorConcernObservable(meetingId: String): Single<KtMeetingConcern> {
        val trace = PerformanceTraces.startTrace("query_meeting_concern_of_author_of_meeting")
        return getDao()
            ?.observeByMeetingId(meetingId)
            ?.doOnError(ErrorHandler(trace, meetingId))
            ?.doOnSuccess(SuccessHandler(trace))
            ?: Single.error(EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND))
    }

    private class ErrorHandler(
        private val trace: Trace,
        private val meetingId: String,
    ) : Consumer<Throwable> {
        @Throws(Throwable::class)
        override fun accept(throwable: Throwable) {
            PerformanceTraces.stopTraceFailed(
                trace
            )
            // Throwing inside doOnError makes RxJava deliver both the original failure and this
            // exception, which names the meeting, to subscribers.
            throw EntityException(
                EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                "Could not get MeetingConcern of author from Meeting $meetingId"
            )
        }
    }


    private class SuccessHandler(private val trace: Trace) : Consumer<KtMeetingConcern> {
        @Throws(Throwable::class)
        override fun accept(concern: KtMeetingConcern) {
            PerformanceTraces.stopTraceSuccess(trace)
        }
    }

    fun hasAuthorConcern(meetingId: String, userId: String): Boolean {
        // The -1 fallback keeps a missing DAO at false; for example, a count of 0 gives false and
        // 1 gives true.
        return (getDao()?.countByMeetingAndUser(meetingId, userId) ?: -1) > 0
    }

    fun replaceUserId(toUpdateUserId: String, newUserId: String) {
        getDao()?.replaceUserId(toUpdateUserId, newUserId)
    }

    companion object
}
