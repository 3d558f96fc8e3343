/*
 * A sealed set of data-source failures, so a when over them can cover every case.
 */
package com.ixtatia.android.datasources

sealed class DataSourceException(
        message: String? = null,
        cause: Throwable? = null,
        enableSuppression: Boolean = false,
        writableStackTrace: Boolean = true
) : Exception(message, cause, enableSuppression, writableStackTrace) {
    /**
     * Each subclass passes nothing to the base, so only its overridden message carries text and
     * the cause stays null.
     */
    data class UnavailableException(override val message: String?) : DataSourceException()
    data class ConnectionException(override val message: String?) : DataSourceException()
    data class SecurityException(override val message: String?) : DataSourceException()
}
