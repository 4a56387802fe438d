package app.immutablemap

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * An immutable hash map: [put] and [remove] return the resulting map and leave this one as it is.
 * The entries are kept in kotlinx.collections.immutable's persistent hash map.
 */
internal class PersistentHashMap<K, V> private constructor(
    private val map: PersistentMap<K, V>
) : Map<K, V> by map {

    fun put(key: K, value: V): PersistentHashMap<K, V> {
        val newMap = map.put(key, value)
        return if (newMap === map) this else PersistentHashMap(newMap)
    }

    fun remove(key: K): PersistentHashMap<K, V> {
        val newMap = map.remove(key)
        return if (newMap === map) this else PersistentHashMap(newMap)
    }

    companion object {
        private val EMPTY = PersistentHashMap<Any?, Any?>(persistentHashMapOf())

        @Suppress("UNCHECKED_CAST")
        fun <K, V> emptyOf(): PersistentHashMap<K, V> = EMPTY as PersistentHashMap<K, V>
    }
}
