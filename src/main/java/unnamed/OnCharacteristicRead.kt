/*
 * Holds the result of a Bluetooth GATT characteristic read, with value equality so that reads can
 * be compared or used as map keys.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic

class OnCharacteristicRead(
    val characteristic: BluetoothGattCharacteristic,
    val value: ByteArray,
    val status: Int
) {

    /**
     * The characteristic counts only by UUID and the value by array content, so two reads of one
     * UUID with equal bytes and status are equal; hashCode mirrors this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OnCharacteristicRead

        if (status != other.status) return false
        if (characteristic.uuid != other.characteristic.uuid) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = characteristic.uuid.hashCode()
        result = 31 * result + value.contentHashCode()
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "OnCharacteristicRead(characteristic=$characteristic, value=${value.contentToString()}, status=$status)"
    }
}
