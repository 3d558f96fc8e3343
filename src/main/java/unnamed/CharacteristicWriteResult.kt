/*
 * Holds a Bluetooth GATT characteristic together with the status of a write to it. Equality and
 * hashing use both fields, but only status is readable from outside.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic

class CharacteristicWriteResult(private val characteristic: BluetoothGattCharacteristic, val status: Int) {

	override fun equals(other: Any?): Boolean = this === other || other is CharacteristicWriteResult && characteristic == other.characteristic && status == other.status

	override fun hashCode(): Int {
		var result = characteristic.hashCode()
		result = 31 * result + status
		return result
	}

	override fun toString() = "OnCharacteristicWrite(characteristic=$characteristic, status=$status)"
}
