/*
 * Bonding event with no payload, shared as a single object instance.
 */
package com.ixtatia.android.ble

internal object BondingError : BondingEvent()
