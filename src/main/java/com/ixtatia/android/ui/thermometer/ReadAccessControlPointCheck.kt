/*
 * Sets the shared success flag to whether the characteristic is the RACP one, and returns the
 * opposite.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import kotlin.jvm.internal.Ref

internal fun QMDMeasurementsViewModel.isNotReadAccessControlPoint(
    it: BluetoothGattCharacteristic, finishedSuccessfully: Ref.BooleanRef
): Boolean {
    finishedSuccessfully.element = glucoseProvider.isRacpCharacteristic(it)
    return !finishedSuccessfully.element
}
