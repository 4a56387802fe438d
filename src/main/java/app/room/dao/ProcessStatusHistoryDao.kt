package app.room.dao

import com.solrefen.solrefen.room.models.notes.KtProcessStatusHistory

/**
 * reassignProcessUser moves history rows from toUpdateUserId to newUserId.
 */
interface ProcessStatusHistoryDao : EntityDao<KtProcessStatusHistory>{

    fun reassignProcessUser(toUpdateUserId: String, newUserId: String)

    fun listHistoryForNote(noteId: String): MutableList<KtProcessStatusHistory>

}
