/*
 * Callers register one delegate per destination id and a batch of wrappers, then call export,
 * which walks the wrappers in insertion order and sends each to its destination's delegate
 * according to its sync status. Every delegate result goes through handleResponse, which logs
 * success or reports the error. Only wrappers and delegates registered before export runs take
 * part.
 */
package com.ixtatia.android.workers.delegates

import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.workers.SyncErrorHandler
import timber.log.Timber
import unnamed.ExportErrorHandler

/**
 * Collects wrappers and per-destination delegates, then pushes each wrapper's pending change
 * through the delegate for its destination; a destination's error answers go to the sync handler
 * when one is given.
 */
class ExportManager<W : ExportManager.ExportWrapper<*>>(private val syncHandler: ExportErrorHandler<*, W>? = null) {
    /**
     * Wrappers accumulate across addWrappers calls; export does not clear this list, so a second
     * export call walks the same wrappers again.
     */
    private val wrappers = ArrayList<W>()
    /**
     * Keyed by destination id, so a later addDelegate for the same id replaces the earlier
     * delegate.
     */
    private val exportDelegates = HashMap<Int, ExportDelegate<W>>()
    private val errorHandler = SyncErrorHandler()

    suspend fun export() {
        for (wrapper in wrappers) {
            // A wrapper whose destination has no registered delegate is skipped without any log.
            val delegate = exportDelegates[wrapper.destination] ?: continue
            // Sync status 1 saves, 2 updates and 4 deletes the model on the destination
            when (val operation = wrapper.syncStatus) {
                1 -> {
                    try {
                        // Exceptions thrown by the delegate are caught per wrapper so the loop
                        // moves on to the next one; error results that are returned rather than
                        // thrown go through handleResponse instead.
                        handleResponse(delegate.saveModel(wrapper), wrapper)
                    } catch (throwable: Throwable) {
                        errorHandler.handle(
                            throwable,
                            "Error exporting $wrapper using $delegate with sync status operation $operation"
                        )
                    }
                }
                2 -> {
                    try {
                        handleResponse(delegate.updateModel(wrapper), wrapper)
                    } catch (throwable: Throwable) {
                        errorHandler.handle(
                            throwable,
                            "Error exporting $wrapper using $delegate with sync status operation $operation"
                        )
                    }
                }
                4 -> {
                    try {
                        handleResponse(delegate.deleteModel(wrapper), wrapper)
                    } catch (throwable: Throwable) {
                        errorHandler.handle(
                            throwable,
                            "Error exporting $wrapper using $delegate with sync status operation $operation"
                        )
                    }
                }
                else -> {
                    // Reached for any status other than 1, 2 or 4, for example 0, which the
                    // Dranevik delegate writes after a successful save.
                    Timber.d("Model is already up to date, skipping sync")
                }
            }
        }
    }

    fun addWrappers(wrappers: List<W>) {
        this.wrappers.addAll(wrappers)
    }

    fun addDelegate(destination: Int, delegate: ExportDelegate<W>) {
        exportDelegates[destination] = delegate
    }

    /**
     * Success only logs the returned flag, so a Success carrying false is not reported as an
     * error, while GenericError always goes to errorHandler.
     */
    private fun handleResponse(response: ResponseWrapper<Boolean>, wrapper: W) {
        when (response) {
            is ResponseWrapper.Success -> {
                Timber.d("Completed exporting $wrapper with response ${response.data}")
            }
            is ResponseWrapper.GenericError -> {
                errorHandler.handle(response.throwable, "Error when exporting ${wrapper.model} with ${wrapper.syncStatus} to ${wrapper.destination}")
            }
            is ResponseWrapper.ServiceError -> {
                // With a syncHandler present, the service error payload, throwable and wrapper go
                // to shouldRetry instead of being logged by errorHandler.
                if (syncHandler != null) syncHandler.shouldRetry(response.data, response.throwable, wrapper)
                else errorHandler.handle(response.throwable, "Error when exporting ${wrapper.model} with ${wrapper.syncStatus} to ${wrapper.destination}")
            }
        }
    }

    interface ExportDelegate<W : ExportWrapper<*>> {
        suspend fun deleteModel(wrapper: W): ResponseWrapper<Boolean>
        suspend fun saveModel(wrapper: W): ResponseWrapper<Boolean>
        suspend fun updateModel(wrapper: W): ResponseWrapper<Boolean>
    }

    /**
     * destination selects the delegate in exportDelegates and syncStatus selects the operation in
     * export; within this class, model is only used in error messages.
     */
    interface ExportWrapper<M> {
        val destination: Int
        val syncStatus: Int
        val model: M
    }
}
