/*
 * Builds, records and removes meeting-document links on top of BaseRepository, and reaches storage
 * through the database singleton's meeting-document DAO. createMeetingDocument checks both ids and
 * the meeting's flag before it sets two foreign keys on a freshly initialised entity. Change
 * recording is keyed by the entity's document id. Bulk deletion marks each id deleted on a
 * separate thread. Each DAO-backed read returns null when the database instance or its DAO is
 * null.
 */
package com.solrefen.solrefen.repository.ktrepositories

import android.database.Cursor
import app.model.BaseEntity
import app.model.ForeignKey
import app.room.dao.MeetingDocumentDao
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.meetings.KtMeetingDocument

class MeetingDocumentRepository : BaseRepository<KtMeetingDocument>() {

    public override fun getDao(): MeetingDocumentDao? {
        return SolrefenDatabase.instance?.meetingDocumentDao()
    }

    @Throws(NullPointerException::class)
    fun createMeetingDocument(documentId: String?, meetingId: String?): KtMeetingDocument {
        // Either id being null throws, and the message names both values, so a caller sees which
        // one was missing.
        if (documentId == null || meetingId == null) {
            throw NullPointerException(
                "Cannot create MeetingDocument when documentId: $documentId and meetingId: $meetingId that are null"
            )
        }

        val meetingRepository = MeetingRepository()
        // A flagged meeting is refused with the same exception type as null ids, so a caller that
        // catches NullPointerException handles both rejections in one place.
        if (meetingRepository.isMeetingFlagged(meetingId)) {
            throw NullPointerException("Cannot create MeetingDocument for a system meeting")
        }

        val meetingDocument = KtMeetingDocument()
        initNewEntity(meetingDocument)
        meetingDocument.documentId = ForeignKey(documentId)
        meetingDocument.meetingId = ForeignKey(meetingId)
        return meetingDocument
    }

    public override fun recordChangeWithoutDependant(entity: KtMeetingDocument?): Boolean {
        var result = false
        if (entity != null) {
            val documentId: ForeignKey? = entity.documentId
            // A missing document key falls back to an empty string, which is passed to
            // recordChange unchanged.
            val fkId: String = documentId?.id ?: ""
            result = super.recordChange(entity, fkId)
        }
        return result
    }

    public override fun getLogTag(): String {
        return "MeetingDocumentRepositoryKt"
    }

    public override fun getEntityClass(): Class<KtMeetingDocument> {
        return KtMeetingDocument::class.java
    }

    public override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Intentionally left empty.
    }

    fun deleteMeetingDocuments(deletedMeetingDocumentIdList: ArrayList<String>) {
        // Returns at once without a completion signal or error report. The list is read later on
        // the new thread, so changing it after this call races with the deletion loop.
        Thread { deleteDocumentsInBackground(deletedMeetingDocumentIdList, this) }.start()
    }

    fun getDocumentName(documentId: String): String? {
        val dao = getDao()
        return dao?.getNameByDocumentId(documentId)
    }

    fun getDocumentCursor(entityId: String): Cursor? {
        return getDao()?.getCursorByEntity(entityId)
    }

    private fun deleteDocumentsInBackground(
        deletedMeetingDocumentIdList: ArrayList<String>,
        repository: MeetingDocumentRepository
    ) {
        // The size is taken once, before the first deletion.
        val deletedSize = deletedMeetingDocumentIdList.size
        for (i in 0 until deletedSize) {
            try {
                repository.markDeletedById(deletedMeetingDocumentIdList[i])
            } catch (be: EntityException) {
                // A failing id does not stop the remaining deletions.
                continue
            }
        }
    }
}
