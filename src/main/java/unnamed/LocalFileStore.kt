/*
 * Declares opening a reader or writer and deleting, each by path string. Any of these may throw
 * IOException.
 */
package unnamed

import java.io.IOException

interface LocalFileStore {

    @Throws(IOException::class)
    fun openReader(path: String): FlowSource

    @Throws(IOException::class)
    fun openWriter(path: String): FlowSink

    @Throws(IOException::class)
    fun delete(path: String)
}
