/*
 * Talks to a glucose meter over GATT. It turns on notifications for the measurement, context and
 * record access characteristics, asks the meter for its stored records, and turns each notified
 * record into a GlucoseMeasurement. The connection from getConnection is kept in gattConnection
 * and deviceAddress, which stopAndDisconnect and onDisconnected use to tear it down.
 * parseMeasurement sends each record to buildMeasurement or parseContextData by characteristic
 * UUID. It pairs a measurement with its later context record through the caller's unAcked map. The
 * setup methods need a connected Gatt and the service from getGlucoseService.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.ixtatia.android.ble.BleDataProvider
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.htp.getTimeInMillis
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.Gatt
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BleGlucoseDataProvider : BleDataProvider(), DisconnectionReceiver.DisconnectListener {
    /**
     * Set only by a successful getConnection, and cleared by the coroutine that stopAndDisconnect
     * starts.
     */
    private var gattConnection: Gatt? = null
    /**
     * Address of the connected meter, so that onDisconnected ignores disconnect events from every
     * other device.
     */
    private var deviceAddress: String? = null

    suspend fun setupGlucoseReading(gatt: Gatt, service: BluetoothGattService): Boolean {
        return withContext(Dispatchers.IO) {
            val glucoseCharacteristic = service.getCharacteristic(measurementCharacteristicUuid)
            val descriptor = glucoseCharacteristic.getDescriptor(BleDataProvider.CLIENT_CHARACTERISTIC_CONFIGURATION_UUID)

            // The client configuration descriptor is written before notifications are turned on
            // locally. The Boolean returned comes only from setCharacteristicNotification, not
            // from the descriptor write.
            gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)

            gatt.setCharacteristicNotification(glucoseCharacteristic, true)
        }
    }

    override fun onDisconnected(bluetoothDevice: BluetoothDevice) {
        if (deviceAddress != null && bluetoothDevice.address == deviceAddress) {
            Logger.d("Disconnecting gatt, lost connection with glucose meter $deviceAddress")

            stopAndDisconnect()
        }
    }

    override suspend fun getConnection(context: Context, device: BluetoothDevice): ConnectGattResult {
        val result: ConnectGattResult = super.getConnection(context, device)

        // Only a successful connection is stored, so a failed attempt leaves any earlier gatt and
        // address in place.
        if (result is ConnectGattResult.Success) {
            deviceAddress = device.address
            gattConnection = result.gatt
        }

        return result
    }

    override fun stopAndDisconnect() {
        super.stopAndDisconnect()

        // Disconnect and close run in a coroutine on the Gatt's own scope, and nothing is launched
        // when no connection is held. The field is read again inside the coroutine, so it is set
        // to null only after close returns.
        gattConnection?.launch {
            gattConnection?.disconnect()
            gattConnection?.close()
            gattConnection = null
        }
    }

    fun getGlucoseService(connectionResult: ConnectGattResult.Success): BluetoothGattService? {
        return connectionResult.gatt.getService(serviceUuid)
    }

    /**
     * Compared in the units that buildMeasurement produces after its scaling.
     */
    fun isHigh(measurement: GlucoseMeasurement): Boolean = measurement.glucose > 33.333

    fun isLow(measurement: GlucoseMeasurement): Boolean = measurement.glucose < 1.111

    fun isMeasurementCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean = characteristic.uuid == measurementCharacteristicUuid

    fun isContextCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        return characteristic.uuid == contextUuid
    }

    fun isRacpCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean = characteristic.uuid == racpUuid

    fun parseContextData(characteristic: BluetoothGattCharacteristic): Pair<Int?, Int?> {
        val flags = characteristic.getIntValue(FORMAT_UINT8, 0)
        // Bit 1 of the flags byte decides whether a mealtime byte is read. It follows the
        // sequence number, the extended flags byte (bit 7) and the carbohydrate fields (bit 0).
        val extendedFlagSet = (flags shr 1 and 0x1) == 1
        val seNumber: Int? = characteristic.getIntValue(FORMAT_UINT16, 1)
        var mealtime: Int? = null
        if (extendedFlagSet) {
            // The mealtime byte comes after the flags and the two-byte sequence number (3), plus
            // one byte if bit 7 is set and three bytes if bit 0 is set. For flags 0x83 the offset
            // is 3 + 1 + 3 = 7; for flags 0x02 it is 3.
            val mealOffset = 3 + (flags shr 7 and 0x1) + 3 * (flags and 0x1)
            val mealtimeValue: Int? = characteristic.getIntValue(FORMAT_UINT8, mealOffset)
            Logger.d("GLUCOSE MEALTIME VALUE $mealtimeValue")
            // Only the values 1 and 2 are passed on; any other byte gives a null mealtime.
            if (mealtimeValue == 1) {
                mealtime = 1
            } else if (mealtimeValue == 2) {
                mealtime = 2
            }
            return Pair(seNumber, mealtime)
        }
        return Pair(seNumber, null)
    }

    fun buildMeasurement(
        id: Long,
        name: String?,
        characteristic: BluetoothGattCharacteristic
    ): Pair<Int?, GlucoseMeasurement> {
        val currentTimeMillis: Long = System.currentTimeMillis()
        val flags = characteristic.getIntValue(FORMAT_UINT8, 0)
        // Bit 0 says that a signed 16-bit time offset in minutes sits at offset 10, right after
        // the base time that is read from offset 3.
        val isTimeOffSet = (flags and 0x1) == 1
        val isUnitMmol = (flags shr 2) and 0x1
        val seNumber: Int? = characteristic.getIntValue(FORMAT_UINT16, 1)
        val millis: Long = characteristic.getTimeInMillis(3, currentTimeMillis)
        val ts_offset: Int = (if (isTimeOffSet) {
            // A device offset of 60 minutes becomes 3,600,000 ms. Without the flag, DateUtils
            // supplies the local offset for the current time.
            TimeUnit.MINUTES.toMillis(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 10).toLong())
        } else {
            DateUtils.getTimezoneOffset(currentTimeMillis).toLong()
        }).toInt()
        // The concentration follows the time offset when there is one (offset 12), else the base
        // time (offset 10), in kg/L or in mol/L as bit 2 says.
        val concentrationOffset = if (isTimeOffSet) 12 else 10
        val value = if (isUnitMmol == 0)
        {
            // With bit 2 clear, the SFLOAT is divided by 0.00018, so 0.0009 gives 5.0. With bit 2
            // set, it is multiplied by 1000, so 0.0055 gives 5.5.
            characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, concentrationOffset).div(0.00018f)
        }
        else {
            characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, concentrationOffset).times(1000)
        }
        val timeStamp = DateUtils.formatTimezoneOffset(true, true, ts_offset)
        val glucoseValue = value.toDouble()
        Logger.d("Glucose value $glucoseValue")
        // The stored time is the base time plus the offset in milliseconds. The name falls back to
        // the given name when truncate returns null.
        val measurement = GlucoseMeasurement(id, millis + ts_offset, TextTruncator.truncate(name) ?: name,
            glucoseValue, null, null, 6, timeStamp, null, null, null)
        return Pair(seNumber, measurement)
    }

    /** The record access control point answers once every stored record has been sent. */
    fun isTransferComplete(characteristic: BluetoothGattCharacteristic): Boolean = isRacpCharacteristic(characteristic)

    /**
     * The measurement a record completes, or null. Where the meter sends a context record, each
     * measurement waits in unAcked under its sequence number until its context (meal time) comes.
     */
    fun parseMeasurement(
        characteristic: BluetoothGattCharacteristic,
        hasMeasurementContext: Boolean,
        userId: Long,
        deviceId: String?,
        unAcked: ConcurrentHashMap<Int, GlucoseMeasurement>
    ): GlucoseMeasurement? {
        if (isMeasurementCharacteristic(characteristic)) {
            val (sequence, measurement) = buildMeasurement(userId, deviceId, characteristic)
            // Bit 4 of the measurement flags says that a context record with the same sequence
            // number is on its way.
            val contextFollows = (characteristic.getIntValue(FORMAT_UINT8, 0) shr 4 and 0x1) == 1
            if (!hasMeasurementContext || !contextFollows || sequence == null) return measurement
            // The measurement waits here for its context, so null is returned for now. A repeated
            // sequence number replaces the waiting entry.
            unAcked[sequence] = measurement
        } else if (isContextCharacteristic(characteristic)) {
            val (sequence, mealTime) = parseContextData(characteristic)
            // A context with no sequence number, or with no waiting measurement, yields null.
            // Otherwise the entry is removed and returned with its meal time set, which may itself
            // be null.
            return sequence?.let { unAcked.remove(it) }?.copy(mealTimeRelation = mealTime)
        }
        return null
    }

    suspend fun setupControlAccessPoint(gatt: Gatt, service: BluetoothGattService, enable: Boolean) {
        val writeRACPchar = service.getCharacteristic(racpUuid)
        val descriptor = writeRACPchar.getDescriptor(BleDataProvider.CLIENT_CHARACTERISTIC_CONFIGURATION_UUID)

        gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
        gatt.setCharacteristicNotification(writeRACPchar, true)

        // A two-byte command: opcode 1, then operand 6 when enable is true or 1 when it is false.
        // The reply comes as an indication on this same characteristic, which is what
        // isTransferComplete checks for.
        val command: ByteArray = byteArrayOf(
            1.toByte(),
            (if (enable) 6 else 1).toByte()
        )
        writeRACPchar.setValue(command)
        // Write type 2 is WRITE_TYPE_DEFAULT, a write that expects a response.
        gatt.writeCharacteristic(writeRACPchar, command, 2)
    }

    suspend fun setupGlucoseContextIfAvailable(gatt: Gatt, service: BluetoothGattService): Boolean {
        val glucoseMeasurementContext = service.getCharacteristic(contextUuid)
        val supportContext = glucoseMeasurementContext != null
        Logger.d("Glucose measurement context available = $supportContext")
        if (glucoseMeasurementContext != null) {
            val descriptor = glucoseMeasurementContext.getDescriptor(BleDataProvider.CLIENT_CHARACTERISTIC_CONFIGURATION_UUID)
            val event = gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            Logger.d("Glucose Measurement Context descriptor $event")
            val result = gatt.setCharacteristicNotification(glucoseMeasurementContext, true)
            Logger.d("Glucose Measurement Context notification $result")
        }
        // The result depends only on whether the characteristic exists, not on whether the
        // descriptor write or the notification call succeeded. Callers can pass it on as
        // hasMeasurementContext.
        return glucoseMeasurementContext != null
    }

    companion object {
        /**
         * Public so that callers can look up the service; the three characteristic UUIDs below are
         * matched only inside this class.
         */
        val serviceUuid: UUID = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb")

        private val measurementCharacteristicUuid: UUID = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb")

        private val contextUuid: UUID = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb")

        private val racpUuid: UUID = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb")
    }
}
