package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.ble.Disconnected
import kotlinx.coroutines.delay

// Waits 15 seconds, then reports the glucometer as disconnected
internal suspend fun awaitGlucometerDisconnect(): Disconnected {
    // 15000 ms, i.e. 15 seconds.
    delay(15000)
    return Disconnected
}
