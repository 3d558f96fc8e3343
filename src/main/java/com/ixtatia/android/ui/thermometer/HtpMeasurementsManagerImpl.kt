/*
 * Keeps the thermometer's stored settings and runs its Bluetooth link, publishing results through
 * two LiveData streams: scan progress and HTP events. startScan runs on a main-thread coroutine
 * scope. It scans for the stored address, connects, discovers services and reads the serial
 * number, then records the connection. A child collector turns each indicated reading into a
 * Measurement until the change flow ends. readTemperature and setSystemClock act only while that
 * connection is recorded, and disconnect clears it. The remaining methods pass straight through to
 * HtpSettingsStorage.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.le.ScanFilter
import android.content.Context
import android.os.ParcelUuid
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtatia.android.ble.BleScanner
import com.ixtatia.android.htp.Connected
import com.ixtatia.android.htp.HtpEvent
import com.ixtatia.android.htp.LostConnection
import com.ixtatia.android.htp.Measurement
import com.ixtatia.android.htp.ScanEvent
import com.ixtatia.android.htp.ScanStarted
import com.ixtatia.android.htp.ScanSuccess
import com.ixtatia.android.htp.ScanTimeout
import com.ixtatia.android.htp.UnableToConnect
import com.juul.able.experimental.ConnectGattResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import unnamed.GattManager
import unnamed.HtpMeasurementsManager
import unnamed.BleTemperatureMeasurement

/**
 * The stored thermometer settings and, for the QMD screen, the thermometer's link: a scan for the
 * stored address, the connection and the readings it indicates, reported as HTP events.
 */
class HtpMeasurementsManagerImpl(private val context: Context) : HtpMeasurementsManager,
    com.ixtatia.android.ui.thermometer.HtpMeasurementsManager {
    /**
     * Both interfaces read and write through this one storage, so saveMeasurementToStorage and
     * saveMeasurement write the same value and timestamp keys.
     */
    private val settings: HtpSettingsStorage = HtpSettingsStorage(context)
    private val scanner = BleScanner()
    private val gattManager = GattManager()
    /**
     * Because this scope uses the main dispatcher, every LiveData.value assignment in the
     * coroutines below runs on the main thread, which setValue requires.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val htpEvents = MutableLiveData<HtpEvent>()
    private val scanEvents = MutableLiveData<ScanEvent>()
    /**
     * Set only after services are discovered and the serial number is read, and cleared by
     * disconnect; while it is null, readTemperature and setSystemClock return without doing
     * anything.
     */
    private var connection: ConnectGattResult.Success? = null

    override fun getHtpEvents(): LiveData<HtpEvent> = htpEvents

    override fun getScanEventBroadcaster(): LiveData<ScanEvent> = scanEvents

    override fun isMacAddressSetup(): Boolean = hasDevice()

    override fun isFahrenheitSelected(): Boolean = getTemperatureUnit() is Fahrenheit

    override fun temperatureNotEqual(temperature: Float): Boolean = isValueChanged(temperature)

    override fun storageContainsMeasurement(measurementTime: Long): Boolean = isTimestampMatch(measurementTime)

    override fun saveMeasurementToStorage(measurement: Measurement) {
        settings.setMeasurementValue(measurement.temperature).setTimestamp(measurement.deviceTimestamp)
    }

    /**
     * Scans for the stored thermometer, connects and reads: Connected, then a Measurement for each
     * reading, and LostConnection when the link ends; UnableToConnect when no link comes up.
     */
    override fun startScan() {
        // The filter requires both the stored address and the HTP service UUID, so only the stored
        // thermometer advertising that service can match.
        val filter = ScanFilter.Builder().setDeviceAddress(getAddress())
            .setServiceUuid(ParcelUuid(GattManager.serviceUuid)).build()
        scope.launch {
            scanEvents.value = ScanStarted
            // firstOrNull stops collecting at the first match; it gives null when the scan flow
            // completes with no match, which is reported as a timeout.
            val found = scanner.scan(QMDMeasurementsViewModel.SCAN_TIMEOUT, listOf(filter)).firstOrNull()
            // The scan is stopped explicitly in both outcomes, found or not.
            scanner.stopScan()
            if (found == null) {
                scanEvents.value = ScanTimeout
                // Failure is posted to both streams, so observers of either one learn that no link
                // came up.
                htpEvents.value = UnableToConnect
                return@launch
            }
            scanEvents.value = ScanSuccess(found)
            val result = gattManager.getConnection(context, found)
            // Any non-Success connection result ends here with only UnableToConnect, because the
            // scan itself already reported ScanSuccess.
            if (result !is ConnectGattResult.Success) {
                htpEvents.value = UnableToConnect
                return@launch
            }
            gattManager.discoverServices(result)
            // Read once and passed into every parse of this connection's readings.
            val serialNumber = gattManager.readSerialNumber(result)
            connection = result
            // UNDISPATCHED runs the child on the current thread up to its first suspension, so the
            // collector is subscribed before Connected is posted and before a caller can enable
            // indications with readTemperature.
            launch(start = CoroutineStart.UNDISPATCHED) {
                gattManager.getCharacteristicChanges(result.gatt)
                    .filter { it.characteristic.uuid == GattManager.characteristicUuid }
                    .collect {
                        val reading = gattManager.parseTemperatureMeasurement(it.characteristic, serialNumber)
                        // Combines the thermometer's own timestamp with the phone's wall-clock
                        // time at receipt.
                        htpEvents.value = Measurement(reading.temperature, reading.deviceTimestamp, System.currentTimeMillis())
                    }
                // Reached only when the change flow completes normally; an exception or
                // cancellation skips it.
                htpEvents.value = LostConnection
            }
            htpEvents.value = Connected
        }
    }

    /** Turns on the temperature indications of the connected thermometer. */
    override fun readTemperature() {
        val result = connection ?: return
        // Without a temperature service nothing is enabled, and the caller is not told.
        val service = gattManager.getTemperatureService(result) ?: return
        scope.launch { gattManager.enableNotifications(result.gatt, service) }
    }

    override fun setSystemClock() {
        val result = connection ?: return
        scope.launch { gattManager.setSystemClock(result) }
    }

    /**
     * Clearing the connection turns later readTemperature and setSystemClock calls into no-ops
     * until startScan connects again.
     */
    override fun disconnect() {
        scanner.stopScan()
        gattManager.stopAndDisconnect()
        connection = null
    }

    override fun getAddress(): String? = settings.getMaccAddress()

    override fun getTemperatureUnit(): TemperatureUnit = settings.getTemperatureUnit()

    override fun hasDevice(): Boolean = settings.hasAddress()

    /**
     * The key check matters because an unset timestamp reads as -1, which would otherwise match a
     * timestamp of -1.
     */
    override fun isTimestampMatch(timestamp: Long): Boolean =
        settings.hasTimestamp() && settings.getTimestamp() == timestamp

    /**
     * An unset value reads as 0f, so a first reading of 0f counts as unchanged, while 36.6 counts
     * as changed.
     */
    override fun isValueChanged(value: Float): Boolean = settings.getMeasurementValue() != value

    override fun saveMeasurement(measurement: BleTemperatureMeasurement) {
        settings.setMeasurementValue(measurement.temperature)
            .setTimestamp(measurement.deviceTimestamp)
    }

    /**
     * This method and setVersion carry no override, so callers reach them only through the
     * concrete class.
     */
    fun setAddress(address: String) {
        settings.setAddress(address)
    }

    fun setVersion(version: Int) {
        settings.setVersion(version)
    }
}
