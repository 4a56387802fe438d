package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.tordafen.KtActivt

/**
 * The status parameter defaults to 1 for the two unseen queries and 3 for the mark-read query.
 * Callers close the Cursor.
 */
interface ActivtDao : EntityDao<KtActivt> {

    fun getUnseenCount(projectId: String, status: Int = 1): Long

    fun getUnseenNotificationsAgainstProject(projectId: String, status: Int = 1): MutableList<KtActivt>

    fun getNotificationsToBeMarkReadProject(projectId: String, status: Int = 3): MutableList<KtActivt>

    fun queryTordafenForProject(projectId: String): Cursor

    fun listTordafenByProject(projectId: String): MutableList<KtActivt>
}
