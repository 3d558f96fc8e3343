/*
 * Reads a Taidoc device's serial number over BLE in two parts and can write the device clock.
 * readSerialNumber enables notifications and then sends two commands in turn. Each goes through
 * writeCharacteristic, which listens for the next change on the Taidoc characteristic, writes the
 * command and emits the decoded reply once.
 */
package unnamed

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class TaidocBleDataProvider : BleDataProvider() {

    private val commands = TaidocCommands()

    override suspend fun readSerialNumber(result: GattResult.Success): String? {
        // Returns null, with nothing written, when the service or characteristic is absent.
        val service = result.gatt.findService(TaidocGattIds.serviceUuid) ?: return null
        val characteristic = service.getCharacteristic(TaidocGattIds.characteristicUuid) ?: return null
        val cccd = characteristic.getDescriptor(BleDataProvider.cccdUuid)

        result.gatt.setDescriptorValue(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
        result.gatt.setCharacteristicNotification(characteristic, true)

        // Each first() waits for that command's reply, so the second command goes out only after
        // the first part arrives.
        val firstPartStr = writeCharacteristic(result.gatt, characteristic, commands.firstPartCommand()).first()
        val secondPartStr = writeCharacteristic(result.gatt, characteristic, commands.secondPartCommand()).first()

        return secondPartStr + firstPartStr
    }

    /**
     * [Response format]:
     *
     * The part of the serial number is read from the characteristic value at the indices 2 to 5,
     * which are reversed and converted to a string.
     *
     * @return Flow of String
     */
    private suspend fun writeCharacteristic(
        gatt: GattConnection,
        characteristic: BluetoothGattCharacteristic,
        bytes: ByteArray,
    ): Flow<String> {
        return channelFlow {
            // The listener is launched ahead of the write, and its first() stops collection after
            // one reply, which ends the flow.
            launch {
                flowCharacteristicChanges(gatt)
                    .map { it.characteristic }
                    .filter { it.uuid == TaidocGattIds.characteristicUuid }
                    .onEach {
                        logInfo("The response from Taidoc device is ${it.value.joinToString()}")
                    }
                    .map {
                        // Bytes at indices 2..5 are reversed, so 01 02 03 04 there become 04 03 02
                        // 01; a value shorter than six bytes throws here.
                        it.value.slice(2..5).reversed().toByteArray().bytesToString()
                    }
                    .first()
                    .also {
                        send(it)
                    }
            }
            gatt.writeCharacteristic(characteristic, bytes)
        }
    }

    suspend fun setSystemClock(result: GattResult.Success): CharacteristicWriteResult? {
        val service = result.gatt.findService(TaidocGattIds.serviceUuid) ?: return null
        val characteristic = service.getCharacteristic(TaidocGattIds.characteristicUuid) ?: return null

        // Only writes the clock command: unlike readSerialNumber, it neither enables notifications
        // nor waits for a reply.
        return result.gatt.writeCharacteristic(characteristic, TaidocCommands().systemClockCommand())
    }
}
