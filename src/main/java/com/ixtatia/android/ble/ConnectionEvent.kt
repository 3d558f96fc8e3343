package com.ixtatia.android.ble

/**
 * Sealed parent of connection events, typed BleEvent<Nothing> as none carries data.
 */
internal sealed class ConnectionEvent : BleEvent<Nothing>()
