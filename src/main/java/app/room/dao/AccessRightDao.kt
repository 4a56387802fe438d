/*
 * Access-right rows, beyond the shared entity operations, are fetched only through a caller-built
 * SQLite query.
 */
package app.room.dao

import androidx.sqlite.db.SupportSQLiteQuery
import com.solrefen.solrefen.room.models.users.KtAccessRightEntity

interface AccessRightDao : EntityDao<KtAccessRightEntity> {

    fun findAllByQuery(query: SupportSQLiteQuery?): List<KtAccessRightEntity>

}
