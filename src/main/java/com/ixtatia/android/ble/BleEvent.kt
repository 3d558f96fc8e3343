/*
 * Sealed, covariant root for BLE event types; it declares no members.
 */
package com.ixtatia.android.ble

sealed class BleEvent<out T>
