package com.ixtatia.android.ble

/**
 * Connection event with no payload, matched alongside Connected and ConnectionError.
 */
internal object Disconnected : ConnectionEvent()
