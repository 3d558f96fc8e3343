/*
 * Sends queued local changes out through delegates registered per id. Callers register delegates
 * with registerDelegate, queue items with addItems, then call export. export walks the queue in
 * insertion order and picks the delegate whose id equals the item's getLocalId. It then chooses
 * the create, update or delete call from the item's sync status code. Each result goes to
 * handleExportResult, which logs success or passes failures to the error handler; a thrown
 * exception is logged and the loop moves on to the next item.
 */
package unnamed

import com.ixtatia.android.io.network.response.ResponseWrapper

class ExportManager<DATA, W : ExportManager.ExportItem<out DATA>>(
        private var errorHandler: ExportErrorHandler<DATA, W>
) {

    /**
     * Items stay here after export runs, so calling export again sends them again.
     */
    private val pendingItems: MutableList<W> = ArrayList()
    private val delegates: MutableMap<Int, ExportDelegate<DATA, W>> = HashMap()

    interface ExportDelegate<DATA, W : ExportItem<out DATA>> {
        suspend fun exportCreated(item: W): ResponseWrapper<Boolean>
        suspend fun exportUpdated(item: W): ResponseWrapper<Boolean>
        suspend fun exportDeleted(item: W): ResponseWrapper<Boolean>
    }

    interface ExportItem<M> {
        fun getLocalId(): Int
        fun getSyncStatus(): Int
        fun getPayload(): M
    }

    fun registerDelegate(id: Int, delegate: ExportDelegate<DATA, W>) {
        delegates[id] = delegate
    }

    fun addItems(wrappers: List<W>) {
        pendingItems.addAll(wrappers)
    }

    suspend fun export() {
        for (item in pendingItems) {
            // An item whose id has no registered delegate is skipped without any log.
            val delegate = delegates[item.getLocalId()] ?: continue
            // Status 4 creates, 2 updates and 1 deletes; any other code is treated as already
            // synced.
            when (item.getSyncStatus()) {
                4 -> {
                    try {
                        val result = delegate.exportCreated(item)
                        handleExportResult(errorHandler, result, item)
                    } catch (t: Throwable) {
                        errorHandler.logError(t, "Error exporting $item using $delegate with sync status operation ${item.getSyncStatus()}")
                    }
                }

                2 -> {
                    try {
                        val result = delegate.exportUpdated(item)
                        handleExportResult(errorHandler, result, item)
                    } catch (t: Throwable) {
                        errorHandler.logError(t, "Error exporting $item using $delegate with sync status operation ${item.getSyncStatus()}")
                    }
                }

                1 -> {
                    try {
                        val result = delegate.exportDeleted(item)
                        handleExportResult(errorHandler, result, item)
                    } catch (t: Throwable) {
                        errorHandler.logError(t, "Error exporting $item using $delegate with sync status operation ${item.getSyncStatus()}")
                    }
                }

                else -> {
                    Logger.log("Model is already up to date, skipping sync")
                }
            }
        }
    }

    private fun handleExportResult(
            errorHandler: ExportErrorHandler<DATA, W>,
            wrapper: ResponseWrapper<Boolean>?,
            item: W
    ) {
        // A null wrapper matches no branch and is ignored; only a ServiceError asks the handler
        // whether to retry, passing the failing item.
        when (wrapper) {
            is ResponseWrapper.Success -> {
                Logger.log("Completed exporting $item with response ${wrapper.data}")
            }
            is ResponseWrapper.GenericError -> {
                errorHandler.logError(wrapper.throwable, "Error when exporting ${item.getPayload()} with ${item.getSyncStatus()} to ${item.getLocalId()}")
            }
            is ResponseWrapper.ServiceError -> {
                errorHandler.shouldRetry(wrapper.data, wrapper.throwable, item)
            }
        }
    }
}
