/*
 * Declares a Bluetooth GATT client in which most operations suspend until they get a result. It
 * covers connection state, service discovery, RSSI, and characteristic and descriptor access, and
 * exposes connection and characteristic change events as Store streams. It is also Closeable and a
 * SettingsProvider.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.io.Closeable
import java.util.UUID

interface GattConnection : Closeable, SettingsProvider {

    fun isConnected(): Boolean

    suspend fun disconnect()

    suspend fun discoverServices(): Int

    suspend fun readRssi(): Int

    fun getService(uuid: UUID): BluetoothGattService

    fun observeConnectionState(): Store<OnConnectionStateChange>

    fun observeCharacteristicChanges(): Store<OnCharacteristicChanged>

    suspend fun readCharacteristic(
        characteristic: BluetoothGattCharacteristic
    ): OnCharacteristicRead

    suspend fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        writeType: Int
    ): CharacteristicWriteResult

    /**
     * Unlike the other read and write calls, this one does not suspend and returns only a Boolean.
     */
    fun setCharacteristicNotification(
        characteristic: BluetoothGattCharacteristic,
        enable: Boolean
    ): Boolean

    suspend fun writeDescriptor(
        descriptor: BluetoothGattDescriptor,
        value: ByteArray
    ): OnDescriptorWrite

}
