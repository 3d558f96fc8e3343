/*
 * Stores in isBp whether the characteristic is a glucose characteristic and returns the opposite,
 * so true means it is not one.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import kotlin.jvm.internal.Ref

private suspend fun QmdMeasurementsViewModel.glucoseCharacteristicCoroutine(
    characteristic: BluetoothGattCharacteristic,
    isBp: Ref.BooleanRef
): Boolean {
    return glucoseMeterManager.isGlucoseCharacteristic(characteristic).also {
        isBp.element = it
    }.not()
}
