/*
 * Coroutine exception handler that logs any uncaught exception reaching it as a BP meter scan
 * failure; the caller supplies the context key it registers under.
 */
package com.ixtatia.android.ui.thermometer

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class BpMeterScanExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception, "Exception when scanning for bp meter device")
    }
}
