/*
 * Sealed parent of bonding events, none of which carries typed data.
 */
package com.ixtatia.android.ble

internal sealed class BondingEvent : BleEvent<Nothing>()
