/*
 * Maps a scan result's RSSI to four coarse proximity levels; only the strongest counts as touch
 * range.
 */
package com.ixtatia.android.ble

import android.bluetooth.le.ScanResult

internal fun ScanResult.getProximityPercentage() =
    when {
        // Thresholds are inclusive: -48 gives 100, -49 gives 75.
        rssi >= -48 -> 100
        rssi >= -65 -> 75
        rssi >= -82 -> 50
        else -> 25
    }

internal fun ScanResult.isAtTouchProximity() =
    getProximityPercentage() == 100
