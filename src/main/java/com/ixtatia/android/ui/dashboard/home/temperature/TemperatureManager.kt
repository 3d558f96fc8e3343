/*
 * Finds a BLE thermometer, connects to it, and turns its temperature notifications into stored and
 * exported measurements, publishing each step as a ScanState on one shared flow. Control runs from
 * scan, which takes the first matching advertisement, to connectThermometer, then
 * observeConnectionUpdates, which discovers the service and reads the serial number, then
 * getTemperature, which feeds each notification through emitMeasurement,
 * saveTemperatureMeasurement and sendTemperatureMeasurement. Connection failures set Failed and
 * start a new scan with the same address. The receiver only acts after registerDisconnectReceiver,
 * and initialize reconnects to a stored device.
 */
package com.ixtatia.android.ui.dashboard.home.temperature

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanFilter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelUuid
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import com.ixtatia.android.ble.BleScanner
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.thermometer.HtpMeasurementsManagerImpl
import com.ixtatia.android.utils.analytics.AnalyticsEvents
import com.ixtatia.android.workers.TemperatureExportWorker
import com.juul.able.experimental.ConnectGattResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DailyActivityCompletionHelper
import unnamed.DateUtils
import unnamed.GattManager
import unnamed.Logger
import unnamed.ScanFilterType
import unnamed.ScanState
import unnamed.SerialNumberFormatter
import unnamed.SessionHelper
import unnamed.SubscriptionManager
import unnamed.BleTemperatureMeasurement
import unnamed.TemperatureMeasurement
import unnamed.CurrentUserIdProvider
import unnamed.matchesFilterType

class TemperatureManager(
    private val context: Context,
    private val userIdProvider: CurrentUserIdProvider
) {
    /**
     * Work starts on Main. scan and initialize switch to IO, and sendTemperatureMeasurement moves
     * database and WorkManager calls to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val appComponent: SubscriptionManager by lazy {
        MvpApplication.get(context).subscriptionManager
    }

    private val htpMeasurementsManager: HtpMeasurementsManagerImpl by lazy {
        HtpMeasurementsManagerImpl(context)
    }
    private val temperatureDao: TemperatureDao by lazy { TemperatureDao(context) }

    private val bleManager: BleScanner by lazy { BleScanner() }
    private val gattManager: GattManager by lazy { GattManager() }

    /**
     * Every state change in this class writes here. Callers only see the read-only view through
     * getState.
     */
    private val stateFlow = MutableStateFlow<ScanState>(ScanState.Idle)
    private val state: StateFlow<ScanState> = stateFlow.asStateFlow()

    /**
     * It ignores disconnections while the state is Pairing. disconnect sets Pairing before
     * stopping, so a disconnect it causes itself is not passed on to gattManager again.
     */
    private val disconnectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.extras?.let {
                if(it.containsKey(BluetoothDevice.EXTRA_DEVICE)){
                    val device = it.getParcelable<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)

                    device?.let{
                        if(stateFlow.value !is ScanState.Pairing){
                            Logger.log("Thermometer $it is disconnected")
                            gattManager.onDeviceDisconnected(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * -1 means no id is pending. Any other value is passed to setVersion when a connection
     * succeeds.
     */
    private var pendingMeasurementId = -1

    /**
     * This holds the completion handle of the connection-observing job. Disposing it in disconnect
     * removes that handler, so a disconnect made on purpose does not also mark Failed and rescan.
     */
    private var scanSubscription: DisposableHandle? = null

    @SuppressLint("MissingPermission")
    fun scan(address: String? = null, refresh: Boolean = false) = scope.launch(Dispatchers.IO) {
        if (gattManager.isConnected()) {
            if (refresh == false) return@launch else disconnect()
            delay(500)
        }

        stateFlow.value = ScanState.Connecting

        withContext(Dispatchers.Main) {
            val filter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(GattManager.serviceUuid))

            // With an address, the scan is limited to that one device. With null, any device
            // advertising the service UUID can match.
            address?.let {
                filter.setDeviceAddress(it)
            }

            // Only the first matching scan event is used: firstOrNull() ends the scan flow, then
            // stopScan is called and that device is connected.
            bleManager.getScanFlow(listOf(filter.build()))
                .filterIsInstance<ScanEvent>()
                // without a fixed address only results of the default type are accepted
                .filter { address != null || it.result.matchesFilterType(ScanFilterType.Default) }
                .catch {
                    // Errors from the scan flow end up here. The flow then completes empty,
                    // firstOrNull returns null and no connection is tried, so the state stays
                    // Disconnected.
                    Logger.log(this::class.simpleName, it.message)
                    stateFlow.value = ScanState.Disconnected
                }
                .firstOrNull()
                ?.apply {
                    bleManager.stopScan()
                    connectThermometer(this, address)
                }
        }
    }

    /**
     * The scan is stopped and the state is reset: Pairing if a thermometer is already stored, Idle
     * otherwise.
     */
    fun refreshState() {
        bleManager.stopScan()
        stateFlow.value = if (hasDevice()) ScanState.Pairing else ScanState.Idle
    }

    /**
     * Pairing is set first so the ACL disconnect broadcast this causes is ignored by
     * disconnectionReceiver.
     */
    fun disconnect() {
        stateFlow.value = ScanState.Pairing
        gattManager.stopAndDisconnect()
        scanSubscription?.dispose()
    }

    fun getState(): StateFlow<ScanState> = state

    fun hasDevice(): Boolean = htpMeasurementsManager.hasDevice()

    /**
     * It only runs when a device is stored and not yet connected. scan launches its own coroutine,
     * so this job ends without waiting for the connection.
     */
    fun initialize() = scope.launch(Dispatchers.IO) {
        if (htpMeasurementsManager.hasDevice() && !gattManager.isConnected()) {
            stateFlow.value = ScanState.Pairing

            scan(htpMeasurementsManager.getAddress())
        }
    }

    fun registerDisconnectReceiver(context: Context) {
        context.registerReceiver(
            disconnectionReceiver, IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        )
    }

    fun setPendingMeasurementId(id: Int) {
        pendingMeasurementId = id
    }

    /**
     * The flow is Scanned, then Ready after a successful connection. Any other connect result, or
     * any exception, sets Failed and calls scan again with the same address.
     */
    private suspend fun connectThermometer(event: ScanEvent, address: String?) {
        try {
            val device = event.result.device

            stateFlow.value = ScanState.Scanned(event.result)

            gattManager.getConnection(context, device).apply {
                Logger.log(this@TemperatureManager::class.simpleName, "Thermometer connection result $this")

                when (this) {
                    is ConnectGattResult.Success -> {
                        // The address is stored only after a successful connection. hasDevice and
                        // initialize depend on it.
                        htpMeasurementsManager.setAddress(device.address)
                        if (pendingMeasurementId != -1) {
                            htpMeasurementsManager.setVersion(pendingMeasurementId)
                        }

                        stateFlow.value = ScanState.Ready
                        observeConnectionUpdates(this, address)
                    }
                    else -> {
                        stateFlow.value = ScanState.Failed
                        scan(address)
                    }
                }
            }
        } catch (ex: Throwable) {
            Logger.log(this::class.simpleName, "Thermometer Error with connection $ex")
            stateFlow.value = ScanState.Failed
            scan(address)
        }
    }

    /**
     * The job runs in the gatt connection's own scope. For each connection update with status 0,
     * it discovers services, reads the serial number and enters getTemperature, which keeps
     * collecting notifications while the link lasts.
     */
    private suspend fun observeConnectionUpdates(result: ConnectGattResult.Success, address: String?) {
        scanSubscription = result.gatt.launch {
            try {
                gattManager.getConnectionState(result.gatt)
                    .onEach { Logger.log("Thermometer Connection Update $it") }
                    .collect {
                        // A non-zero status is treated as a failure: Failed, disconnect, then a
                        // new scan. Status 0 is the Android GATT success code.
                        if (it.status != 0) {
                            stateFlow.value = ScanState.Failed
                            disconnect()
                            scan(address)
                            Logger.log(this::class.simpleName, "Thermometer connection update OTHER ${it.status}")
                            return@collect
                        }

                        gattManager.discoverServices(result)
                        val service = gattManager.getTemperatureService(result)

                        val serialNumber = gattManager.readSerialNumber(result)

                        Logger.log("Thermometer serial number $serialNumber")

                        // If the temperature service is missing, it marks Failed and disconnects
                        // without a new scan.
                        if (service != null) {
                            AnalyticsEvents.logDranevikTempConnected(context)

                            getTemperature(result, service, serialNumber)
                        } else {
                            stateFlow.value = ScanState.Failed
                            disconnect()
                        }
                    }
            } catch (ex: Throwable) {
                Logger.log(this::class.simpleName, "Error with the thermometer connection, restarting scan $ex")
                stateFlow.value = ScanState.Failed
                disconnect()
                scan(address)
            }
        }.invokeOnCompletion {
            Logger.log(this::class.simpleName, "Thermometer Gatt connection lost")
            stateFlow.value = ScanState.Failed
            disconnect()
            scan(address)
        }
    }

    private suspend fun getTemperature(
        result: ConnectGattResult.Success,
        service: BluetoothGattService,
        serialNumber: String?
    ) {
        val gatt = result.gatt

        // Notifications are enabled before collecting starts. collect then suspends until the
        // characteristic flow ends.
        gattManager.enableNotifications(gatt, service)

        gattManager.getCharacteristicChanges(gatt)
            .map { it.characteristic }
            .filter { it.uuid == GattManager.characteristicUuid }
            .collect { emitMeasurement(characteristic = it, serialNumber, result) }
    }

    private suspend fun emitMeasurement(characteristic: BluetoothGattCharacteristic, serialNumber: String?, result: ConnectGattResult.Success) {
        val measurement = gattManager.parseTemperatureMeasurement(characteristic, serialNumber)
        Logger.log("Temp measurement $measurement")
        // The last sign-in time for the current user, using -1L when there is no user.
        val lastSignInTime = SessionHelper.lastSignInTime(context, userIdProvider.currentUserId ?: -1L)

        // Readings taken before the last sign-in are dropped. For example, deviceTimestamp 1000
        // with sign-in time 2000 is skipped. The device clock is set after every notification,
        // whether it was kept or skipped.
        if (measurement.deviceTimestamp >= lastSignInTime) {
            saveTemperatureMeasurement(measurement)
        } else {
            Logger.log("Skip a temperature measurement because timestamp ${measurement.deviceTimestamp} is lower than last sign in time $lastSignInTime")
        }
        val clockResult = gattManager.setSystemClock(result)
        Logger.log(clockResult.toString())
    }

    private fun saveTemperatureMeasurement(measurement: BleTemperatureMeasurement) {
        scope.launch {
            // When isTimestampMatch holds, the reading is saved and sent only if isValueChanged is
            // also true. When it does not hold, the reading is always saved and sent.
            if (htpMeasurementsManager.isTimestampMatch(measurement.deviceTimestamp)) {
                if (htpMeasurementsManager.isValueChanged(measurement.temperature)) {
                    htpMeasurementsManager.saveMeasurement(measurement)
                    sendTemperatureMeasurement(measurement)
                }
            } else {
                htpMeasurementsManager.saveMeasurement(measurement)
                sendTemperatureMeasurement(measurement)
            }
        }
    }

    private suspend fun sendTemperatureMeasurement(source: BleTemperatureMeasurement): Operation =
        withContext(Dispatchers.IO) {
            // The timezone text comes from the offset in force at the measurement's own timestamp,
            // not the current one.
            val timezone = DateUtils.formatTimezoneOffset(true, true, DateUtils.getTimezoneOffset(source.deviceTimestamp).toInt())

            // userId falls back to -1L when no user is signed in. deviceId falls back to the raw
            // serial number when formatting returns null.
            val measurement = TemperatureMeasurement(
                userId = userIdProvider.currentUserId ?: -1L,
                date = source.deviceTimestamp,
                deviceId = SerialNumberFormatter.format(source.serialNumber) ?: source.serialNumber,
                temperature = source.temperature.toString().toDouble(),
                null,
                null,
                source = 6,
                timezone = timezone,
                null,
                null
            )

            val application = MvpApplication.get(context)
            val activityCompletionHelper = DailyActivityCompletionHelper(
                application, measurement.userId)
            // The daily "TEMP" activity is only completed when the user has an active
            // subscription.
            if (appComponent.hasActiveSubscription()) {
                activityCompletionHelper.completeActivity(
                    Dispatchers.IO,
                    source.deviceTimestamp,
                    "TEMP"
                )
            }

            // The row is inserted first and its id is stored in _id, so the sync-status update
            // gets the saved measurement.
            measurement._id = temperatureDao.insertTemperatureMeasurement(measurement)
            temperatureDao.updateTemperatureSyncStatus(
                measurement,
                0,
                1
            )
            // Measured is published before the export worker is queued. The function returns the
            // Operation from enqueue.
            stateFlow.value = ScanState.Measured(measurement)
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(TemperatureExportWorker::class.java))
        }
}
