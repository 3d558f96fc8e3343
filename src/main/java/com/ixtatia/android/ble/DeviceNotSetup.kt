package com.ixtatia.android.ble

/**
 * Event with no payload, extending BleEvent directly rather than one of its families.
 */
internal object DeviceNotSetup : BleEvent<Nothing>()
