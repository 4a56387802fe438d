/*
 * Adapts a DiskLruCache journal to the DiskCache interface. Each caller key is hashed before it
 * reaches the journal, and each journal entry holds two files: metadata at index 0 and data at
 * index 1. The RealSnapshot and RealEditor wrappers map those indices onto properties and convert
 * into each other. A snapshot can open an editor, and a committed editor yields a fresh snapshot.
 */
package disk.cache

import ka.I_2
import okio.FileSystem
import okio.Path
import okio.f_2

internal class RealDiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: I_2,
) : DiskCache {

    /**
     * valueCount must match the number of per-entry file indices defined in the companion object.
     */
    private val journal = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        appVersion = 1,
        valueCount = ENTRY_COUNT,
        maxSize = maxSize,
        cleanupDispatcher = cleanupDispatcher,
    )

    override fun get(key: String): DiskCache.Snapshot? {
        // A missing entry gives null from the journal, and that null passes straight through to
        // the caller.
        val journalSnapshot = journal[hashKey(key)]
        return journalSnapshot?.let(::RealSnapshot)
    }

    override fun edit(key: String): DiskCache.Editor? {
        val journalEditor = journal.edit(hashKey(key))
        return journalEditor?.let(::RealEditor)
    }

    private fun hashKey(key: String): String {
        return f_2.p.d(key).F().q()
    }

    private class RealSnapshot(
        private val snapshot: DiskLruCache.Snapshot,
    ) : DiskCache.Snapshot {
        override val metadata get() = snapshot.file(ENTRY_METADATA)
        override val data get() = snapshot.file(ENTRY_DATA)
        /**
         * Null when the journal refuses an editor for this entry.
         */
        override fun edit() = snapshot.edit()?.let(::RealEditor)
        override fun close() = snapshot.close()
    }

    private class RealEditor(
        private val editor: DiskLruCache.Editor,
    ) : DiskCache.Editor {
        override val metadata get() = editor.file(ENTRY_METADATA)
        override val data get() = editor.file(ENTRY_DATA)
        override fun abort() = editor.abort()
        /**
         * A null from the commit passes through, so callers get no snapshot in that case.
         */
        override fun commitAndGet() = editor.commitAndGet()?.let(::RealSnapshot)
    }

    companion object {
        // Index of each file within a journal entry.
        private const val ENTRY_METADATA = 0
        private const val ENTRY_DATA = 1
        /**
         * Must equal the count of index constants above. Adding a third file means adding an index
         * and raising this value.
         */
        private const val ENTRY_COUNT = 2
    }
}
