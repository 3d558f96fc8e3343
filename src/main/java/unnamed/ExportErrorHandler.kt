/*
 * Base handler for failed exports of ExportManager wrappers, which subclasses can override. The
 * default shouldRetry logs the wrapper's model, sync status and destination. It allows a retry
 * only when some error maps to API error id 1 or 11. The default onExportFailed only logs. All
 * logging goes through logException, which picks the log level from the exception type.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.datasources.DataSourceException
import com.ixtatia.android.io.network.request.RequestHandler
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.workers.delegates.ExportManager

abstract class ExportErrorHandler<DATA, TYPE : ExportManager.ExportWrapper<out DATA>> {

    open fun shouldRetry(errors: List<BaseError>, ex: Throwable?, data: TYPE): Boolean {
        logException(ex, "Error when exporting " + data.model + " with " + data.syncStatus + " to " + data.destination)
        return errors.containsErrorId(1, 11)
    }

    open fun onExportFailed(
            context: Context, userId: Long, errors: List<BaseError>,
            processResult: RequestHandler.ProcessResult, syncStatuses: List<MeasurementSyncState>,
            measurement: DATA) {
        logException(null, "Error when exporting")
    }

    open fun logError(ex: Throwable?, message: String) {
        logException(ex, message)
    }

    /**
     * Maps each error's messageKey through ApiErrorCodes.fromMessageKey and is true on the first
     * id found in lookingErrorIds. An empty error list gives false.
     */
    protected fun List<BaseError>.containsErrorId(vararg lookingErrorIds: Int): Boolean {
        return any { error ->
            val errorId = ApiErrorCodes.fromMessageKey(error.messageKey)
            lookingErrorIds.any { it == errorId }
        }
    }

    fun logException(ex: Throwable?, message: String) {
        // A DataSourceException is logged as a warning; anything else, including null, is logged
        // as an error.
        if (ex is DataSourceException) {
            Logger.warn(ex, message)
        } else {
            Logger.error(ex, message)
        }
    }
}
