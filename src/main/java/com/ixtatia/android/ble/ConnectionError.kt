package com.ixtatia.android.ble

/**
 * Connection event with no payload, compared by identity as one object.
 */
internal object ConnectionError : ConnectionEvent()
