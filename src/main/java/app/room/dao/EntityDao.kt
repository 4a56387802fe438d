package app.room.dao

import V2.a_2
import V2.j_2
import android.database.Cursor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.u_2

/**
 * findOne returns null and observeOne emits null when nothing matches. Callers must close the
 * Cursor returned by queryCursor.
 */
interface EntityDao<T> {

    fun findOne(query: a_2): T?

    fun findAll(query: j_2): MutableList<T>

    fun insertAsync(entity: T): Completable

    fun insertBatchAsync(entities: List<T>): Completable

    fun insert(entity: T)

    fun insertBatch(entities: List<T>)

    fun update(entity: T)

    fun delete(entity: T)

    fun countBy(searchQuery: a_2): Int

    fun exists(query: j_2): Boolean

    fun observeOne(query: a_2): u_2<T?>

    fun observeAll(query: j_2): u_2<MutableList<T>>

    fun queryCursor(query: j_2): Cursor

    fun queryIds(query: j_2): MutableList<String>

}
