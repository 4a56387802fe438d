package app.immutable

/**
 * A set that is never changed in place: [add] and [remove] return the resulting set and leave
 * this one as it is.
 */
interface PersistentSet<out E> : Set<E> {
    fun add(element: @UnsafeVariance E): PersistentSet<E>

    fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
