/*
 * Adds alias and project user lookups and an all-users cursor to entity operations.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.users.KtUser

interface UserDao : EntityDao<KtUser> {

    fun findByAlias(alias: String?): KtUser?

    fun findByProject(projectId: String?): List<KtUser>

    fun getCursorAll(): Cursor?

}
