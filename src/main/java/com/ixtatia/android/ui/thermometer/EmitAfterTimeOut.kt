/*
 * Emits the given value into a LiveData scope after a 15-second delay run on the IO dispatcher.
 */
package com.ixtatia.android.ui.thermometer

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun <T> LiveDataScope<T>.emitAfterTimeOut(data: T) {
    val currentData = withContext(Dispatchers.IO) {
        delay(15000)
        data
    }
    emit(currentData)
}
