package com.pspdfkit.internal.utilities.threading

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * A lifecycle aware lock store that helps ensure locks are not leaked once they have no strong references left.
 * The implementation uses a HashMap<String, WeakReference<Lock>>.
 *
 * This removes the need to determine when and what locks need to be removed or released to
 * prevent a memory leak. This also enables locks to be reusable as long as there is at least 1 strong reference to the lock.
 */
internal class ScopedReadWriteLockStore {

    /**
     * Weak values let a lock be collected once no caller holds it, while the key stays until
     * release.
     */
    private val lockStorage = HashMap<String, WeakReference<ScopedReadWriteLock>>()

    fun get(lockId: String): ScopedReadWriteLock {
        synchronized(lockStorage) {
            // A cleared reference counts as absent, so a collected lock is replaced by a fresh one
            // under the same id.
            var lock = lockStorage[lockId]?.get()
            if (lock == null) {
                lock = ScopedReadWriteLock(lockId, this)
                // This overwrites any stale entry for the id, so only one live lock exists per id
                // inside this synchronized block.
                lockStorage[lockId] = WeakReference(lock)
            }
            return lock
        }
    }

    fun releaseLock(lock: ScopedReadWriteLock) {
        synchronized(lockStorage) {
            // Removal is by id, but only when the entry is cleared or still refers to this lock, so a
            // newer lock's entry with the same id is kept.
            val stored = lockStorage[lock.id]?.get()
            if (stored == null || stored === lock) {
                lockStorage.remove(lock.id)
            }
        }
    }
}
