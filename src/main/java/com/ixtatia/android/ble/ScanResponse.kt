/*
 * Sealed parent of scan responses such as Scanning, ScanEvent and ScanFailure.
 */
package com.ixtatia.android.ble

internal sealed class ScanResponse : BleEvent<Nothing>()
