/*
 * Writes a debug log line for a blood-pressure characteristic-change event.
 */
package com.ixtatia.android.ui.thermometer

import unnamed.OnCharacteristicChanged
import timber.log.Timber

private suspend fun logBpCharacteristic(value: OnCharacteristicChanged) {
    Timber.d("BP Characteristic $value")
}
