/*
 * Models GATT operations as a closed set of five request types, each carrying a
 * BleResponse<Boolean> for its outcome, so a when over BleRequest must cover all five.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

sealed class BleRequest {

    abstract val response: BleResponse<Boolean>

    data class DiscoverServices(
        override val response: BleResponse<Boolean>
    ) : BleRequest()

    data class ReadCharacteristic(
        val characteristic: BluetoothGattCharacteristic,
        override val response: BleResponse<Boolean>
    ) : BleRequest()

    data class WriteCharacteristic(
        val characteristic: BluetoothGattCharacteristic,
        val value: ByteArray,
        val writeType: Int,
        override val response: BleResponse<Boolean>
    ) : BleRequest() {
        // Hashes value by content, so distinct arrays with the same bytes give the same hash.
        override fun hashCode(): Int {
            var result = characteristic.hashCode()
            result = 31 * result + value.contentHashCode()
            result = 31 * result + writeType
            result = 31 * result + response.hashCode()
            return result
        }
    }

    data class WriteDescriptor(
        val descriptor: BluetoothGattDescriptor,
        val value: ByteArray,
        override val response: BleResponse<Boolean>
    ) : BleRequest() {
        /**
         * Same content-based hashing as WriteCharacteristic, over descriptor, bytes and response.
         */
        override fun hashCode(): Int {
            var result = descriptor.hashCode()
            result = 31 * result + value.contentHashCode()
            result = 31 * result + response.hashCode()
            return result
        }
    }

    /**
     * Unlike the other types, both fields are var and can be replaced after creation.
     */
    data class RequestMtu(
        var mtu: Int,
        override var response: BleResponse<Boolean>
    ) : BleRequest()
}
