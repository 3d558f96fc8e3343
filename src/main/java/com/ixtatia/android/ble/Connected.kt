package com.ixtatia.android.ble

/**
 * Connection event with no payload, shared as one object instance.
 */
internal object Connected : ConnectionEvent()
