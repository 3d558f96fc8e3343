package com.ixtatia.android.googlefit

import io.reactivex.functions.Function

import timber.log.Timber

// Logs the failure and reports the save as unsuccessful
internal object SaveBloodPressureErrorHandler : Function<Throwable, Boolean> {
    /**
     * Returning false lets the stream continue with a failed result instead of an error.
     */
    override fun apply(e: Throwable): Boolean {
        Timber.e(e)
        return false
    }
}
