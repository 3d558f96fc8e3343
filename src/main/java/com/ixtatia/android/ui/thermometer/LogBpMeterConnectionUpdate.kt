/*
 * Writes a debug log line describing a blood-pressure meter connection-state update.
 */
package com.ixtatia.android.ui.thermometer

import unnamed.OnConnectionStateChange
import timber.log.Timber

private suspend fun logBpMeterConnectionUpdate(value: OnConnectionStateChange) {
    Timber.d("BP meter connection update $value")
}
