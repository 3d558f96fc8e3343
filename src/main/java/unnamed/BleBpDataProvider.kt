package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.dranevik.ble.bpcollector.mobiledevice.BaseDevice
import com.ixtatia.android.ble.BleDataProvider
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.writeCharacteristic
import java.util.UUID

/**
 * A short link to the arm cuff for its firmware update: the cuff's software and firmware
 * revisions (device information service), and the start command that wakes it.
 */
class BleBpDataProvider : BleDataProvider() {

    suspend fun connect(context: Context, device: BluetoothDevice): ConnectGattResult = getConnection(context, device)

    suspend fun getSoftwareVersion(result: ConnectGattResult.Success): String? = read(result, SOFTWARE_REVISION_UUID)

    suspend fun getFirmwareVersion(result: ConnectGattResult.Success): String? = read(result, FIRMWARE_REVISION_UUID)

    suspend fun sendMeasurementCommand(result: ConnectGattResult.Success) {
        val control = result.gatt.getService(bpServiceUuid)?.getCharacteristic(BaseDevice.CONTROL_UUID) ?: return
        result.gatt.writeCharacteristic(control, START_COMMAND)
    }

    fun markDisconnected() {
        stopAndDisconnect()
    }

    private suspend fun read(result: ConnectGattResult.Success, uuid: UUID): String? {
        val characteristic = result.gatt.getService(DEVICE_INFORMATION_UUID)?.getCharacteristic(uuid) ?: return null
        return result.gatt.readCharacteristic(characteristic).value.let { String(it).trim() }
    }

    companion object {
        /** The service the cuff advertises. */
        val bpServiceUuid: UUID = BaseDevice.SERVICE_UUID
        private val DEVICE_INFORMATION_UUID: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        private val FIRMWARE_REVISION_UUID: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
        private val SOFTWARE_REVISION_UUID: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        private val START_COMMAND = byteArrayOf(0xf1.toByte(), 0x01)
    }
}
