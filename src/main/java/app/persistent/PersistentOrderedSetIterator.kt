package app.persistent

/**
 * Walks a [PersistentOrderedSet] in insertion order, following the next links from its first
 * element.
 */
internal class PersistentOrderedSetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, ListLinks>
) : Iterator<E> {
    private var index = 0

    override fun hasNext(): Boolean = index < map.size

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextElement as E
        index++
        nextElement = (map[result]
            ?: throw ConcurrentModificationException(
                "Hash code of an element ($result) has changed after it was added to the set."
            )).next
        return result
    }
}
