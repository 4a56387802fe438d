/*
 * Reads KtActivt rows of one project: all of them, those with a given status, or those without it,
 * plus a per-status count and a contacts Cursor.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.tordafen.KtActivt

interface ActivtDao : EntityDao<KtActivt> {

    fun findByProjectId(projectId: String?): List<KtActivt>

    fun findByProjectIdAndStatus(projectId: String?, status: Int): List<KtActivt>

    fun findByProjectIdExcludingStatus(projectId: String?, status: Int): List<KtActivt>

    fun getTordafenWithContacts(projectId: String?): Cursor?

    fun countByProjectAndStatus(projectId: String?, status: Int): Long

}
