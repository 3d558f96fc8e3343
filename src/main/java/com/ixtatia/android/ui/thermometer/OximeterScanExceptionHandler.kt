/*
 * A coroutine exception handler for oximeter scanning that only logs the uncaught exception at
 * debug level and does nothing else with it. The context key is whatever the caller passes in.
 */
package com.ixtatia.android.ui.thermometer

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class OximeterScanExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.d(exception, "Error while scanning for the oximeter")
    }
}
