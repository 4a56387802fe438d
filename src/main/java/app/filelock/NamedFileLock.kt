package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * The "NamedFileLock" class can be used with try-catch-finally blocks to lock a file in and out for use.
 *
 * @property name the name that will determine each lock exclusively. If using the same for a resource, make sure each one of them has the same value to avoid concurrent access to this resource.
 * @property processLock set to "false" if you don't want the lock to take effect outside the current process.
 * @constructor Create a new [NamedFileLock] identified with the required [name]. This parameter will determine each lock exclusively, so use the same value when referencing the same resource.
 */
internal class NamedFileLock(name: String, lockDir: File?, private val processLock: Boolean) {
    private val lockFile: File? = if (lockDir != null) File(lockDir, "$name.lck") else null
    private val lock: Lock = findOrCreateLock(name)
    private var channel: FileChannel? = null

    companion object {
        /**
         * One lock per name, shared by every instance in the process. Entries are never removed.
         */
        private val locks: MutableMap<String, Lock> = HashMap()

        private fun findOrCreateLock(key: String): Lock {
            // HashMap is not thread-safe, so lookups and inserts are serialized.
            return synchronized(locks) {
                locks.getOrPut(key) { ReentrantLock() }
            }
        }
    }
    /**
     * Attempts lock access to all threads and over all processes if set so for this [NamedFileLock].
     * If unable to lock process access, it still holds the lock over the threads of the current process.
     */
    fun lock(withProcessLock: Boolean = processLock) {
        // The thread lock is taken first. File locks belong to the whole process, so two threads
        // asking for one would collide instead of waiting.
        lock.lock()
        if (withProcessLock) {
            try {
                val theFile = lockFile ?: throw IOException("No lock directory was provided.")
                theFile.parentFile?.mkdirs()
                // Creates the file if absent and truncates it if present.
                val newChannel = FileOutputStream(theFile).channel
                // Blocks until no other process holds a lock on the file.
                newChannel.lock()
                channel = newChannel
            } catch (exception: IOException) {
                // Fail lock silently
                channel = null
            }
        }
    }

    /**
     * Releases the lock on all threads and over all processes if process lock was set so for this [NamedFileLock].
     */
    fun unlock() {
        try {
            // Closing the channel releases the file lock before the thread lock, so the next
            // thread can take both.
            channel?.close()
        } catch (exception: IOException) {
            // Fail unlock silently
        }
        // Must be called by the thread that locked, or ReentrantLock throws
        // IllegalMonitorStateException.
        lock.unlock()
    }

}
