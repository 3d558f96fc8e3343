/*
 * Adapts a DiskLruCache to the Cache interface. Each key holds two values, with headers at index 0
 * and body at index 1. Reading is done through a snapshot wrapper and writing through an editor
 * wrapper. Both wrappers use the same indices, so they agree on which stream is which.
 */
package unnamed

import java.io.File

internal class DiskCache(
    directory: File,
    maxSize: Long,
) : Cache {
    /**
     * The value count of 2 matches the two indices used by both wrappers.
     */
    private val diskLruCache: DiskLruCache =
        DiskLruCache.create(FileSystem.SYSTEM, directory, 99991, 2, maxSize)

    /**
     * A null from the disk cache is passed through as null; otherwise the snapshot is wrapped.
     */
    override fun get(cacheKey: String): CacheSnapshot? {
        return diskLruCache.get(cacheKey)?.let { SnapshotEntry(it) }
    }

    /**
     * A null editor is passed through. A returned editor is expected to end in either commit or
     * abort.
     */
    override fun edit(cacheKey: String): CacheEditor? {
        return diskLruCache.edit(cacheKey)?.let { EditorEntry(it) }
    }

    override fun remove(cacheKey: String) {
        diskLruCache.remove(cacheKey)
    }

    internal class SnapshotEntry(
        private val snapshot: DiskLruCache.Snapshot,
    ) : CacheSnapshot {
        override fun body() = snapshot.getSource(1)

        override fun headers() = snapshot.getSource(0)

        override fun close() {
            snapshot.close()
        }
    }

    internal class EditorEntry(
        private val editor: DiskLruCache.Editor,
    ) : CacheEditor {
        override fun headers() = editor.newSink(0)

        override fun abort() {
            editor.abort()
        }

        override fun body() = editor.newSink(1)

        override fun commit() {
            editor.commit()
        }
    }
}
