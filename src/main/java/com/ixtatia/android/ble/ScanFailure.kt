/*
 * Scan response holding a private integer error code, visible through equality and toString.
 */
package com.ixtatia.android.ble

internal data class ScanFailure(private val error: Int) : ScanResponse()
