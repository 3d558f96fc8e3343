/*
 * Logs sync failures: DataSourceException at debug level, and any other throwable, including null,
 * at error level.
 */
package com.ixtatia.android.workers

import com.ixtatia.android.datasources.DataSourceException
import timber.log.Timber

class SyncErrorHandler {

    fun handle(e: Throwable?, message: String) {
        when (e) {
            is DataSourceException -> Timber.d(e, message)
            else -> Timber.e(e, message)
        }
    }
}
