/*
 * Pairs a Bluetooth GATT characteristic with a byte value. Equality and hashing use the
 * characteristic's UUID and the bytes' content, so two events with the same UUID and equal bytes
 * match even when they hold different characteristic objects.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic

class OnCharacteristicChanged(
    val characteristic: BluetoothGattCharacteristic,
    private val value: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance never equals this one.
        if (other?.javaClass != OnCharacteristicChanged::class.java) return false

        other as OnCharacteristicChanged

        return characteristic.uuid == other.characteristic.uuid && value.contentEquals(other.value)
    }

    override fun hashCode(): Int {
        return characteristic.uuid.hashCode() * 31 + value.contentHashCode()
    }

    override fun toString(): String {
        return "OnCharacteristicChanged(characteristic=$characteristic, value=${value.contentToString()})"
    }

}
