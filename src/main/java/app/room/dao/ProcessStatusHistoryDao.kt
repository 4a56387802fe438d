package app.room.dao

import com.solrefen.solrefen.room.models.notes.KtProcessStatusHistory

/**
 * Status changes of notes (table ProcessStatusHistory).
 */
interface ProcessStatusHistoryDao : EntityDao<KtProcessStatusHistory> {

    /** `UPDATE ProcessStatusHistory SET userId = ? WHERE userId = ?` (newUserId, toUpdateUserId). */
    fun updateUser(toUpdateUserId: String?, newUserId: String?)

    /** `SELECT * FROM ProcessStatusHistory WHERE noteId = ? AND isDeleted = 0 ORDER BY date` */
    fun findByNoteId(noteId: String?): List<KtProcessStatusHistory>

}
