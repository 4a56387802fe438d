package app.room.dao

import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Operations every DAO offers for its entity. findOne returns null when nothing matches, while the
 * Single of findSingle fails with EmptyResultSetException then. exists also runs statements whose
 * result does not matter (DELETE), since a raw query must return something.
 */
interface EntityDao<T : Any> {

    fun insert(entity: T)

    fun insertAll(entities: List<T>)

    fun insertRx(entity: T): Completable

    fun insertAllRx(entities: List<T>): Completable

    fun update(entity: T)

    fun delete(entity: T)

    fun findOne(query: SupportSQLiteQuery): T?

    fun findSingle(query: SupportSQLiteQuery): Single<T>

    fun count(query: SupportSQLiteQuery): Int

    fun exists(query: SupportSQLiteQuery): Boolean

    fun queryStrings(query: SupportSQLiteQuery): List<String>

}
