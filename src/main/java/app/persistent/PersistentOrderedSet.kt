/*
 * Persistent set that keeps insertion order by mapping each element to a ListLinks holding its
 * neighbours, which forms a doubly linked list through the map's keys. firstElement and
 * lastElement hold the ends, or Placeholder.EMPTY when the set is empty. add and remove never
 * change this instance: they return a new set over the updated map, or this same set when nothing
 * changes. Iteration walks the links starting from firstElement.
 */
package app.persistent

import app.immutable.PersistentSet
import app.immutablemap.PersistentHashMap
import app.internal.Placeholder

internal class PersistentOrderedSet<E>(private val firstElement: Any?, private val lastElement: Any?, private val elementMap: PersistentHashMap<E, ListLinks>) : AbstractSet<E>(), PersistentSet<E> {
    override val size: Int
        get() = elementMap.size

    override fun add(element: E): PersistentSet<E> {
        if (elementMap.containsKey(element)) {
            return this
        }
        var map: PersistentHashMap<E, ListLinks>
        if (isEmpty()) {
            map = elementMap.put(element, ListLinks())
            return PersistentOrderedSet(element, element, map)
        }
        // Appending rewrites the old last element's links to point forward, then links the new
        // element back to it; for example, adding c to [a, b] gives b(prev a, next c) and c(prev
        // b).
        map = elementMap.put(lastElement as E, (elementMap[lastElement as E] as ListLinks?)!!.withNext(element))
        map = map.put(element, ListLinks(lastElement))
        return PersistentOrderedSet(firstElement, element, map)
    }

    override operator fun contains(element: E): Boolean {
        return elementMap.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return PersistentOrderedSetIterator(firstElement, elementMap)
    }

    override fun remove(element: E): PersistentSet<E> {
        // Joins the removed element's neighbours to each other. With no previous, its next becomes
        // first; with no next, its previous becomes last. Removing the only element therefore
        // leaves both ends as EMPTY.
        val oldList = elementMap[element] ?: return this
        var map = elementMap.remove(element)
        if (oldList.hasPrevious()) {
            map = map.put(oldList.previous as E, (map[oldList.previous as E] as ListLinks?)!!.withNext(oldList.next))
        }
        if (oldList.hasNext()) {
            map = map.put(oldList.next as E, (map[oldList.next as E] as ListLinks?)!!.withPrevious(oldList.previous))
        }
        val newFirstElement = if (!oldList.hasPrevious()) oldList.next else firstElement
        val newLastElement = if (!oldList.hasNext()) oldList.previous else lastElement
        return PersistentOrderedSet(newFirstElement, newLastElement, map)
    }

    companion object {
        /**
         * Every call returns the same shared empty instance, whatever the element type.
         */
        fun <E> emptySet(): PersistentSet<E> {
            return EMPTY as PersistentSet<E>
        }

        private val EMPTY: PersistentOrderedSet<Any>

        init {
            EMPTY = PersistentOrderedSet(Placeholder.EMPTY, Placeholder.EMPTY, PersistentHashMap.emptyOf())
        }
    }
}
