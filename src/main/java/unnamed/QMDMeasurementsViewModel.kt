/*
 * Stores health readings from Bluetooth devices and sends each new one to export: oxygen
 * saturation, temperature and blood glucose. It also reacts to blood-pressure meter scanning and
 * connection events. Each save path builds a record with the current user id (0 when none), a
 * timestamp, a normalized device id and an entry-method code. It then saves the record through its
 * DAO, updates its sync or destination status and enqueues a one-time WorkManager export job. On
 * the meter side, a found device stops the scan and connects. A successful GATT connection then
 * leads to service discovery, the measurement read and the clock set, while any failure posts
 * IdleState and stops scanning.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import androidx.work.Operation
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.ixtatia.android.workers.BloodGlucoseExportWorker
import com.ixtatia.android.workers.SaturationExportWorker
import com.ixtatia.android.workers.TemperatureExportWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class QMDMeasurementsViewModel {
    /**
     * Uses the phone's current time, not a device time, and entry method 4 for automatic readings
     * or 6 otherwise.
     */
    private suspend fun saveSaturationMeasurement(
        autoTrigger: Boolean,
        deviceId: String?,
        avg: Int,
        pulse: Int
    ) {
        // source code stored with the measurement
        val entryMethod = if (autoTrigger) 4 else 6
        val timestamp = System.currentTimeMillis()
        // The millisecond timestamp is converted to seconds and narrowed to Int before being
        // formatted into the stored timezone value.
        val timezone = DateUtils.formatTimestamp(true, true, DateUtils.toSeconds(timestamp).toInt())
        val measurement = SaturationMeasurement(
            userIdProvider.currentUserId ?: 0,
            timestamp,
            StringUtils.normalizeOrNull(deviceId) ?: deviceId,
            avg.toDouble(),
            pulse,
            null,
            null,
            entryMethod,
            timezone,
            null,
            null
        )
        // The id returned by the save is written back before updateSyncStatus, so that call
        // receives the measurement carrying its stored id.
        measurement.remoteId = saturationDao.saveMeasurement(measurement)
        saturationDao.updateSyncStatus(measurement, 1, 0, 3)
        completeDailyActivity(measurement.date, "SPO2")
        WorkManager.getInstance(getApplication()).enqueue(
            OneTimeWorkRequestBuilder<SaturationExportWorker>().build()
        )
    }

    /**
     * Automatic readings skip saveHtpMeasurement and the checks. Manual readings that fail
     * checkTimestamp are always saved and sent. Readings that pass it go on only when
     * checkTemperature also passes.
     */
    private suspend fun saveTemperatureMeasurement(autoTrigger: Boolean, measurement: BleTemperatureMeasurement) {
        if (autoTrigger) {
            sendTemperatureMeasurement(measurement, true)
        } else {
            if (htpMeasurementsManager.checkTimestamp(measurement.deviceTimestamp)) {
                if (htpMeasurementsManager.checkTemperature(measurement.temperature)) {
                    saveHtpMeasurement(measurement)
                    sendTemperatureMeasurement(measurement, false)
                }
            } else {
                saveHtpMeasurement(measurement)
                sendTemperatureMeasurement(measurement, false)
            }
        }
    }

    /**
     * Unlike the saturation path, the device-reported timestamp is used here, and the enqueue
     * Operation is returned to the caller.
     */
    private suspend fun sendTemperatureMeasurement(measurement: BleTemperatureMeasurement, autoTrigger: Boolean): Operation {
        // source code stored with the measurement
        val entryMethod = if (autoTrigger) 4 else 6
        val timestamp = measurement.deviceTimestamp
        val timezone = DateUtils.formatTimestamp(true, true, DateUtils.toSeconds(timestamp).toInt())
        val dranevikTemperatureMeasurement = TemperatureMeasurement(
            userIdProvider.currentUserId ?: 0,
            timestamp,
            StringUtils.normalizeOrNull(measurement.serialNumber) ?: measurement.serialNumber,
            measurement.temperature.toString().toDouble(),
            null,
            null,
            entryMethod,
            timezone,
            null,
            null
        )
        dranevikTemperatureMeasurement.remoteId = temperatureDao.saveMeasurement(dranevikTemperatureMeasurement)
        updateTemperatureSyncStatus(dranevikTemperatureMeasurement, 1, 0, 3)
        completeDailyActivity(dranevikTemperatureMeasurement.date, "TEMP")
        return WorkManager.getInstance(getApplication()).enqueue(
            OneTimeWorkRequestBuilder<TemperatureExportWorker>().build()
        )
    }

    /**
     * Source is 1 for an external trigger and 0 otherwise; saving and destination updates run on
     * the IO dispatcher, and the export worker is enqueued only after that block finishes.
     */
    private suspend fun sendGlucoseMeasurement(externalTrigger: Boolean, measurement: GlucoseMeasurement) {
        val source = if (externalTrigger) 1 else 0
          withContext(Dispatchers.IO) {
              // export destinations for the new measurement
              val destinations = mutableListOf(0, 3)
              // The range is inclusive at both ends, so 5.5 gives destinations [0, 3, 2] while
              // 120.0 gives [0, 3].
              if (measurement.value in 1.0..40.0) {
                  destinations.add(2)
              }
              // The saved id is assigned first so updateDestinations receives the measurement with
              // its id.
              measurement.id = glucoseDao.saveMeasurement(measurement)
              glucoseDao.updateDestinations(measurement, source, *destinations.toIntArray())
          }

        WorkManager.getInstance(getApplication()).enqueue(
            OneTimeWorkRequestBuilder<BloodGlucoseExportWorker>().build()
        )
    }

    private fun logBpCharacteristic(characteristic: BpDeviceEvent.OnCharacteristicChanged) {
        Logger.info("BP Characteristic $characteristic")
    }

    private fun logBpConnectionUpdate(update: BpDeviceEvent.OnConnectionStateChange) {
        Logger.info("BP meter connection update $update")
    }

    private fun onBpScanError(err: Throwable) {
        Logger.warn(err, "Exception when scanning for the bp meter")
    }

    private suspend fun onBpScanResult(result: BpScanResult) {
        Logger.info("BP scan Result $result")
        bpMeasurementResult.postValue(result)
    }

    /**
     * Stops scanning before connecting so the scan does not keep running during the connection,
     * and always reports the event as handled.
     */
    private suspend fun onBpDeviceFound(event: BtDeviceScanEvent.DeviceFound): Boolean {
        Logger.info("BP device found. Connecting")
        bpScanState.stop()
        val device = event.result.device
        connectBpMeter(device)
        return true
    }

    /**
     * A cold flow: each collect wraps the downstream collector in GlucoseMapCollector and collects
     * the source, so every event reaches the collector as its characteristic alone.
     */
    private class GlucoseFlow(
        private val flow: Flow<BpDeviceEvent.OnCharacteristicChanged>
    ) : Flow<BluetoothGattCharacteristic> {
        override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
            val mapCollector = GlucoseMapCollector(collector)
            flow.collect(mapCollector)
        }
    }

    private class GlucoseMapCollector(
        private val target: FlowCollector<BluetoothGattCharacteristic>
    ) : FlowCollector<BpDeviceEvent.OnCharacteristicChanged> {
        override suspend fun emit(value: BpDeviceEvent.OnCharacteristicChanged) {
            target.emit(value.characteristic)
        }
    }

    /**
     * Keeps the same connection and timestamp for every state change it receives, so all later
     * meter calls use that connection.
     */
    private inner class BpMeterConnectionCollector(
        private val connection: GattResult.Success,
        private val timestamp: Long
    ) : FlowCollector<BpDeviceEvent.OnConnectionStateChange> {
        override suspend fun emit(value: BpDeviceEvent.OnConnectionStateChange) {
            emitConnectionUpdate(value)
        }

        private suspend fun emitConnectionUpdate(update: BpDeviceEvent.OnConnectionStateChange) {
            val statusCode = update.statusCode
            // Any status other than GATT_SUCCESS resets the observed result to IdleState and stops
            // scanning instead of touching the connection.
            if (statusCode != BluetoothGatt.GATT_SUCCESS) {
                Logger.info("BP meter connection update OTHER $statusCode")
                bpMeasurementResult.postValue(IdleState)
                stopBpScan()
                return
            }

            Logger.info("BP meter connection update GATT_SUCCESS")
            // Services are discovered before getService, and a null service is handled like a
            // failed connection.
            bpMeterManager.discoverServices(connection)
            val gattService = bpMeterManager.getService(connection)
            if (gattService == null) {
                bpMeasurementResult.postValue(IdleState)
                stopBpScan()
                return
            }

            // The measurement is requested before the meter clock is set, and the clock result is
            // only logged.
            getBpMeasurement(connection, gattService, timestamp)
            val setTimeResult = bpMeterManager.setSystemClock(connection)
            Logger.info(setTimeResult.toString())
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so uncaught scan exceptions are logged
     * instead of being rethrown by the coroutine.
     */
    private class BpScanExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            Logger.error(exception, "Exception when scanning for bp meter device")
        }
    }
}
