package com.ixtatia.android.ble

/**
 * Event with no payload, placed under ConnectionEvent rather than BondingEvent.
 */
internal object PairingError : ConnectionEvent()
