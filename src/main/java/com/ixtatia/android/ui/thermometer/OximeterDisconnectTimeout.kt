/*
 * Suspends for 15 seconds, then returns Disconnected as the timeout result.
 */
package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.ble.Disconnected
import kotlinx.coroutines.delay

internal suspend fun oximeterDisconnectTimeout(): Disconnected {
    delay(15000L)
    return Disconnected
}
