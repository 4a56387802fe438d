package com.pspdfkit.internal.utilities.threading

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * A re-entrant read/write lock with specific functionality for its lifecycle aware lock store.
 */
internal class ScopedReadWriteLock(val id: String, private val lockStore: ScopedReadWriteLockStore) :
    ReentrantReadWriteLock() {

    /**
     * Runs only once no strong reference remains, so the store entry is dropped after the lock
     * becomes unreachable.
     */
    protected fun finalize() {
        lockStore.releaseLock(this)
    }

    /**
     * Returning the lock itself lets callers acquire and keep a strong reference in one
     * expression.
     */
    fun lockRead() = apply { readLock().lock() }
    fun lockWrite() = apply { writeLock().lock() }
    fun unlockRead() = readLock().unlock()
    fun unlockWrite() = writeLock().unlock()
}
