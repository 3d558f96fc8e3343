/*
 * Scan response wrapping one exposed ScanResult plus its private callback type.
 */
package com.ixtatia.android.ble

import android.bluetooth.le.ScanResult

internal data class ScanEvent(private val callbackType: Int, val result: ScanResult) : ScanResponse()
