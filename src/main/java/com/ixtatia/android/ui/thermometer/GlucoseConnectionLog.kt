/*
 * Writes each glucose connection-state change to the debug log.
 */
package com.ixtatia.android.ui.thermometer

import unnamed.OnConnectionStateChange
import timber.log.Timber

internal fun logGlucoseConnectionUpdate(it: OnConnectionStateChange) {
    Timber.d("GLUCOSE connection update $it")
}
