/*
 * Closed set of singleton states a firmware update can be in, from stepping on through success,
 * retry or cancellation.
 */
package com.ixtatia.android.ui.qardiobase2

sealed class UpdatingState {

    object StepOn: UpdatingState()

    object BluetoothOff: UpdatingState()

    object StepOff: UpdatingState()

    object NewFwAvailable: UpdatingState()

    object InProgress: UpdatingState()

    object Success: UpdatingState()

    object Retry: UpdatingState()

    object Cancelled: UpdatingState()
}
