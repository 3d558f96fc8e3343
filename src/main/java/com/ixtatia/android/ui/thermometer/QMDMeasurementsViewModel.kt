/*
 * Connects the app to four Bluetooth measuring devices (thermometer, pulse oximeter, glucose meter
 * and blood pressure meter), stores or exports their readings, and publishes connection and
 * reading events as LiveData for the UI. The thermometer is delegated to an
 * HtpMeasurementsManager. The other three follow one path: a start scan call finds a device by its
 * advertised service, a connect call opens GATT, an updates call reads characteristic changes
 * inside the GATT scope, and each reading is saved and posted. When that GATT block ends, its
 * completion handler calls the matching stop function and starts a new scan, so the loop runs
 * until stop or onCleared. The job and handle fields are the shared state that the stop functions
 * cancel.
 */
package com.ixtatia.android.ui.thermometer

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanFilter
import android.content.Context
import android.os.ParcelUuid

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.liveData
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager

import unnamed.hasBluetoothPermissions
import unnamed.CurrentUserIdProvider
import unnamed.LoadingStatus
import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.ble.BleScanner
import com.ixtatia.android.ble.ConnectionError
import com.ixtatia.android.ble.DeviceNotSetup
import com.ixtatia.android.ble.Disconnected
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.ble.InvalidDataTransfer
import com.ixtatia.android.ble.PairingError
import com.ixtatia.android.ble.SuccessfulDataTransfer
import com.ixtatia.android.bp.BleBPDataProvider
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.daos.TemperatureDao
import unnamed.GlucoseMeasurement
import com.ixtatia.android.datamodel.BPMeasurement
import unnamed.SaturationMeasurement
import unnamed.TemperatureMeasurement
import com.ixtatia.android.fit.GoogleFitUtils
import unnamed.BleGlucoseDataProvider
import unnamed.GoogleFitRepository
import com.ixtatia.android.htp.HtpEvent
import com.ixtatia.android.htp.LostConnection
import com.ixtatia.android.htp.Measurement
import com.ixtatia.android.htp.ScanEvent
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.livedata.LastSaturationMeasurementLiveData
import com.ixtatia.android.provider.livedata.LastTempMeasurementLiveData
import com.ixtatia.android.provider.livedata.wrapper.LastBgMeasurementLiveDataWrapper
import com.ixtatia.android.provider.livedata.wrapper.LastBpMeasurementLiveDataWrapper
import com.ixtatia.android.provider.livedata.wrapper.LastSaturationMeasurementLiveDataWrapper
import com.ixtatia.android.provider.livedata.wrapper.LastTempMeasurementLiveDataWrapper
import com.ixtatia.android.spo2.BleSaturationDataProvider
import com.ixtatia.android.spo2.BleSaturationMeasurement
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage
import unnamed.DateUtils
import com.ixtatia.android.workers.BloodGlucoseExportWorker
import com.ixtatia.android.workers.SaturationExportWorker
import com.ixtatia.android.workers.TemperatureExportWorker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions
import com.juul.able.experimental.ConnectGattResult
import com.juul.able.experimental.Gatt

import java.util.Date
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Retrofit

import timber.log.Timber

/**
 * Built by QMDMeasurementsViewModelFactory below. The disconnection receiver is only used in init,
 * so it is not kept as a field.
 */
class QMDMeasurementsViewModel(
    application: MvpApplication,
    internal val currentUserIdProvider: CurrentUserIdProvider,
    internal val htpMeasurementsManager: HtpMeasurementsManager,
    internal val glucoseDao: GlucoseDao,
    private val temperatureDao: TemperatureDao,
    private val saturationDao: SaturationDao,
    private val oximeterSettingsStorage: OximeterSettingsStorage,
    private val lastBpMeasurementLiveDataWrapper: LastBpMeasurementLiveDataWrapper,
    private val lastBgMeasurementLiveDataWrapper: LastBgMeasurementLiveDataWrapper,
    private val lastSaturationMeasurementLiveDataWrapper: LastSaturationMeasurementLiveDataWrapper,
    private val lastTempMeasurementLiveDataWrapper: LastTempMeasurementLiveDataWrapper,
    private val glucoseSettingsStorage: GlucometerSettingsStorage,
    internal val bpSettingsStorage: BloodPressureSettingsStorage,
    disconnectionReceiver: DisconnectionReceiver,
    private var googleFitRepository: GoogleFitRepository
) :
    AndroidViewModel(application) {

    /**
     * Each field holds the latest job launched for that step of one device. The stop functions
     * cancel or dispose whatever these fields hold at the time they run.
     */
    private var bpConnectionJob: Job? = null
    /**
     * These handles come from invokeOnCompletion on the GATT-scope blocks. Disposing one
     * unregisters the handler that would stop the device and scan again; it does not cancel the
     * block itself.
     */
    private var bpConnectionUpdatesJob: DisposableHandle? = null
    private var bpScanJob: Job? = null
    private var glucoseConnectionJob: Job? = null
    private var glucoseConnectionUpdatesJob: DisposableHandle? = null
    private var glucoseScanJob: Job? = null
    private var glucoseTimeoutJob: Job? = null
    private var saturationConnectionJob: Job? = null
    private var saturationConnectionUpdateJob: DisposableHandle? = null
    private var saturationScanJob: Job? = null
    private var saturationTimeoutJob: Job? = null

    /**
     * bleScanner serves only the glucose meter. The oximeter and the BP meter each have their own
     * BleScanner, so stopping one device's scan leaves the others running.
     */
    private val bleScanner = BleScanner()
    private val saturationScanner = BleScanner()
    internal val glucoseProvider = BleGlucoseDataProvider()
    internal val saturationProvider = BleSaturationDataProvider()
    internal val bpProvider = BleBPDataProvider()
    internal val bpBleScanner = BleScanner()

    /**
     * Only the oximeter and glucose providers are registered with the disconnection receiver;
     * bpProvider is not.
     */
    init {
        disconnectionReceiver.addListener(saturationProvider)
        disconnectionReceiver.addListener(glucoseProvider)
    }

    /**
     * Values arrive from GATT and IO coroutines, so they are set with postValue. If several posts
     * happen before the main thread runs, only the last one is delivered.
     */
    internal val glucoseLiveData = MutableLiveData<BleEvent<GlucoseMeasurement>>()
    internal val bleBPLiveData = MutableLiveData<BleEvent<BPMeasurement>>()
    internal val saturationLiveData = MutableLiveData<BleEvent<BleSaturationMeasurement>>()

    /**
     * Forwards every bleBPLiveData value unchanged, exposing BP events as a read-only stream.
     */
    val bpLiveData: LiveData<BleEvent<BPMeasurement>> = MediatorLiveData<BleEvent<BPMeasurement>>().apply {
        addSource(bleBPLiveData) {
            value = it
        }
    }

    /**
     * Fetched from the manager on each access rather than cached.
     */
    val scanEventBroadcaster: LiveData<ScanEvent>
        get() = htpMeasurementsManager.getScanEventBroadcaster()

    /**
     * Every call builds a new MediatorLiveData with its own timeout source; callers that call it
     * twice get two independent streams.
     */
    fun getThermometerMeasurements(): LiveData<HtpEvent> =
        MediatorLiveData<HtpEvent>().apply {
            // The timeout stream comes from a liveData builder, so its SCAN_TIMEOUT delay only
            // begins once the returned mediator has an active observer.
            val timeoutEvent = LostConnection
            val firstValueTimoutLiveData = firstConnectionTimeOutLiveData(timeoutEvent)
            addSource(firstValueTimoutLiveData) {
                value = timeoutEvent
            }
            // The observer receives the mediator, the timeout stream and this view model, so it
            // can forward thermometer events into the same stream.
            addSource(htpMeasurementsManager.getHtpEvents(), HtpEventObserver(this, firstValueTimoutLiveData, this@QMDMeasurementsViewModel))
        }

    val lastBpMeasurementLiveData: LiveData<BPMeasurement?>
        get() = lastBpMeasurementLiveDataWrapper.lastBpMeasurementLiveData

    val lastBgMeasurementLiveData: LiveData<GlucoseMeasurement?>
        get() = lastBgMeasurementLiveDataWrapper.lastBgMeasurementLiveData

    fun getLastTemperatureMeasurement(): LastTempMeasurementLiveData =
        lastTempMeasurementLiveDataWrapper.lastTempMeasurementLiveData

    val lastSaturationMeasurementLiveData: LastSaturationMeasurementLiveData
        get() = lastSaturationMeasurementLiveDataWrapper.saturationMeasurementLiveData

    /**
     * Manual input is exported without being put in the manager's storage. A device reading whose
     * deviceTimestamp is already stored is saved and exported only when temperatureNotEqual
     * returns true. An unseen timestamp is always saved and exported.
     */
    fun saveHtpMeasurementAsync(htpMeasurement: Measurement, isManualInput: Boolean = false) {
        viewModelScope.launch {
            if (isManualInput) {
                sendTemperatureMeasurement(htpMeasurement, isManualInput)
            } else {
                if (htpMeasurementsManager.storageContainsMeasurement(htpMeasurement.deviceTimestamp)) {
                    if (htpMeasurementsManager.temperatureNotEqual(htpMeasurement.temperature)) {
                        saveMeasurementToStorage(htpMeasurement)
                        sendTemperatureMeasurement(htpMeasurement, false)
                    }
                } else {
                    saveMeasurementToStorage(htpMeasurement)
                    sendTemperatureMeasurement(htpMeasurement, false)
                }
            }
        }
    }

    private fun saveMeasurementToStorage(htpMeasurement: Measurement) {
        htpMeasurementsManager.saveMeasurementToStorage(htpMeasurement)
    }

    /**
     * Source 4 marks manual entry and 6 marks device entry, the same pair used by the saturation,
     * glucose and BP paths. A missing user id falls back to 0. Returns the WorkManager Operation
     * from the enqueue call.
     */
    private suspend fun sendTemperatureMeasurement(htpMeasurement: Measurement, isManualInput: Boolean = false): Operation = withContext(Dispatchers.IO) {
        val source = if (isManualInput) 4 else 6
        val time =  htpMeasurement.deviceTimestamp
        val timeZoneOffset = DateUtils.formatTimezoneOffset(true, true, DateUtils.getTimezoneOffset(time).toInt())
        val temperatureMeasurement = TemperatureMeasurement(currentUserIdProvider.currentUserId ?: 0L, time, "0001091",
            htpMeasurement.temperature.toString().toDouble(), null,null, source, timeZoneOffset, null, null)
        // The inserted row id is set on the object before the sync-status update, which receives
        // that same object.
        temperatureMeasurement._id = temperatureDao.insertTemperatureMeasurement(temperatureMeasurement)
        temperatureDao.updateTemperatureSyncStatus(temperatureMeasurement, 0, 1)
        WorkManager.getInstance(getApplication<Application>()).enqueue(OneTimeWorkRequest.from(TemperatureExportWorker::class.java))
    }

    /**
     * The timestamp is the moment of saving, not a device time, even for oximeter readings. Runs
     * on IO and returns the launched Job.
     */
    fun saveSaturationMeasurement(saturation: Int, heartRate: Int, isManualInput: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        val source = if (isManualInput) 4 else 6
        val time =  System.currentTimeMillis()
        val timeZoneOffset = DateUtils.formatTimezoneOffset(true, true, DateUtils.getTimezoneOffset(time).toInt())
        val measurement = SaturationMeasurement(currentUserIdProvider.currentUserId ?: 0L, time, "0",
            saturation.toDouble(), heartRate, null,null, source, timeZoneOffset, null, null)
        measurement._id = saturationDao.insertMeasurement(measurement)
        saturationDao.updateSyncStatus(measurement, 0, 1)
        WorkManager.getInstance(getApplication<Application>()).enqueue(OneTimeWorkRequest.from(SaturationExportWorker::class.java))
    }

    /** Scans for the stored thermometer after delay milliseconds; without a stored one, nothing. */
    fun startThermometerScan(delay: Long = 0) {
        if (!htpMeasurementsManager.isMacAddressSetup()) return
        viewModelScope.launch {
            delay(delay)
            htpMeasurementsManager.startScan()
        }
    }

    /**
     * The builder runs in viewModelScope's context, so the pending timeout is cancelled along with
     * the view model.
     */
    private fun <T> firstConnectionTimeOutLiveData(timeoutEvent: T): LiveData<T> {
        return liveData(viewModelScope.coroutineContext) {
            firstConnectionTimeOutBody(timeoutEvent)
        }
    }

    /** No thermometer event within SCAN_TIMEOUT: the timeout event is emitted. */
    private suspend fun <T> LiveDataScope<T>.firstConnectionTimeOutBody(timeoutEvent: T) {
        delay(SCAN_TIMEOUT)
        emit(timeoutEvent)
    }

    /**
     * Only the thermometer is disconnected here; the other devices have their own stop functions.
     */
    fun disconnect() = htpMeasurementsManager.disconnect()

    // PULSE OXIMETER
    fun startPulseOximeterScan(delay: Long = 0L) {
        if (oximeterSettingsStorage.hasMacAddress.not()) {
            saturationLiveData.postValue(DeviceNotSetup)
            return
        }
        if (saturationProvider.isGattConnected()) {
            Timber.d("Oximeter already connected")
            return
        }
        saturationScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception -> Timber.d(exception) }) {
            if (delay > 0) {
                delay(delay)
            }
            // Launched directly in viewModelScope rather than as a child of the scan job, so
            // cancelling the scan job does not cancel it. This is why stopPulseOximeter cancels
            // both. After 15000 ms it stops everything, including the scan job that launched it.
            saturationTimeoutJob = viewModelScope.launch {
                delay(SCAN_TIMEOUT)
                Timber.d("Stop scan due to timeout ")
                stopPulseOximeter()
            }
            val device = saturationScanner.scan(timeOutMillis = SCAN_TIMEOUT, filters = listOf(FILTER_SPO2_SERVICE)).first()
            // A device was found in time, so the pending timeout stop is dropped before
            // connecting.
            saturationTimeoutJob?.cancel()
            connectOximeter(device)
        }
    }

    /**
     * Every non-success outcome posts an event and scans again immediately, with no delay.
     */
    private fun connectOximeter(device: BluetoothDevice) {
        saturationConnectionJob = viewModelScope.launch {
            try {
                val result = saturationProvider.getConnection(getApplication<Application>(), device)
                Timber.d("SPO2 Connection Failed $result")
                when (result) {
                    is ConnectGattResult.Success -> {
                        // On success the GATT link is requested first, and the reading coroutine
                        // is set up after it.
                        result.gatt.requestConnect()
                        getOximeterConnectionUpdates(result)
                    }
                    is ConnectGattResult.Failure -> {
                        saturationLiveData.postValue(ConnectionError)
                        startPulseOximeterScan()
                    }
                    is ConnectGattResult.Canceled -> {
                        saturationLiveData.postValue(Disconnected)
                        startPulseOximeterScan()
                    }
                }
            } catch (throwable: Throwable) {
                // Rethrowing the cancellation from stopPulseOximeter or onCleared ends the
                // coroutine instead of starting a new scan.
                if (throwable is CancellationException) throw throwable
                // Any other exception while connecting also restarts the scan, so the loop only ends
                // through stopPulseOximeter or onCleared.
                Timber.d(throwable, "SPO2 Error with connection $throwable}")
                startPulseOximeterScan()
            }
        }
    }

    /**
     * The block runs in the GATT object's own coroutine scope, so it ends together with that
     * connection. It also ends normally when the saturation service is missing, and either way the
     * completion handler stops the oximeter and scans again.
     */
    private suspend fun getOximeterConnectionUpdates(result: ConnectGattResult.Success) {
        // The SpO2 page's connection indicator follows the oximeter's link.
        LoadingStatus.setLoading(true)
        saturationConnectionUpdateJob = (result.gatt as CoroutineScope).launch {
            val service = saturationProvider.run { discoverServices(result); getSaturationService(result) } ?: return@launch
            getSaturation(result.gatt, service, "Oximeter")
        }.invokeOnCompletion {
            // the connection block has ended, so look for the oximeter again
            Timber.d("SPO2 Gatt connection lost")
            LoadingStatus.setLoading(false)
            stopPulseOximeter()
            startPulseOximeterScan()
        }
    }

    /**
     * The user id is read once, when the connection starts. Characteristics that are not
     * saturation readings are dropped. Each valid reading is saved through a separate IO job and
     * posted. Collection lasts as long as the change flow does.
     */
    internal suspend fun getSaturation(gatt: Gatt, service: BluetoothGattService, deviceId: String?) {
        val userId = currentUserIdProvider.currentUserId
        saturationProvider.setupSaturationReading(gatt, service)
        val changes = saturationProvider.getCharacteristicChanges(gatt)
        changes
            .map { it.characteristic }
            .filter { saturationProvider.isSaturation(it) }
            .collect { characteristic ->
                val measurement = saturationProvider.getSaturation(userId ?: 0L, deviceId, characteristic)
                if (saturationProvider.isSaturationValid(measurement)) {
                    saveSaturationMeasurement(measurement.saturation, measurement.heartRate, false)
                    saturationLiveData.postValue(SuccessfulDataTransfer(measurement))
                } else {
                    saturationLiveData.postValue(InvalidDataTransfer)
                }
            }
    }

    /**
     * saturationConnectionUpdateJob is disposed before stopAndDisconnect. The completion handler,
     * which would start a new scan, is therefore already removed when the link is torn down. A
     * call made from the timeout job cancels that job too, but the rest of this body still runs
     * because it never suspends.
     */
    fun stopPulseOximeter() {
        saturationTimeoutJob?.cancel("SPO2 Cancelling timeout")
        saturationScanJob?.cancel("SPO2 Cancelling previous scan")
        saturationConnectionJob?.cancel()
        // The handler removed here is the one that clears the link state, so it is cleared here.
        LoadingStatus.setLoading(false)
        saturationConnectionUpdateJob?.dispose()
        saturationProvider.stopAndDisconnect()
    }

    override fun onCleared() {
        // Scans and connections are stopped only while the Bluetooth permissions are granted;
        // without them the stop calls are skipped.
        if (getApplication<Application>().hasBluetoothPermissions()) {
            // Stops the thermometer. The three calls below stop the other devices.
            disconnect()
            stopPulseOximeter()
            stopBPMeter()
            stopGlucoseMeter()
        }
        super.onCleared()
    }

    /**
     * Recorded with source 4, device id "0" and the current time. It is exported with the default
     * delay flag of sendGlucoseMeasurement.
     */
    fun sendManualGlucoseMeasurement(measurement: Double, mealIndication: Int?) {
        val time =  System.currentTimeMillis()
        val timeZoneOffset = DateUtils.formatTimezoneOffset(true, true, DateUtils.getTimezoneOffset(time).toInt())
        val glucoseMeasurement = GlucoseMeasurement(currentUserIdProvider.currentUserId ?: 0L, time, "0",
            measurement,null,null, 4, timeZoneOffset, null, null, mealIndication)
        sendGlucoseMeasurement(glucoseMeasurement)
    }

    /**
     * Returns the launched Job. The delay flag is passed unchanged to
     * BloodGlucoseExportWorker.export.
     */
    internal fun sendGlucoseMeasurement(glucoseMeasurement: GlucoseMeasurement, delay: Boolean = true) = viewModelScope.launch {
        BloodGlucoseExportWorker.export(getApplication<Application>(), glucoseMeasurement, delay)
    }

    /**
     * A Failure caused by IllegalStateException is reported as PairingError and stops the meter
     * without scanning again. Any other failure cause, and Canceled, scan again immediately. The
     * catch also swallows the CancellationException from stopGlucoseMeter, which is only logged.
     */
    private fun connectGlucoseMeter(device: BluetoothDevice) {
        glucoseConnectionJob = viewModelScope.launch {
            try {
                val result = glucoseProvider.getConnection(getApplication<Application>(), device)
                when (result) {
                    is ConnectGattResult.Success -> {
                        Timber.d("GLUCOSE PAIRING SUCCESS $result")
                        getGlucoseMeterConnectionUpdates(result)
                    }
                    is ConnectGattResult.Failure -> {
                        Timber.d("GLUCOSE PAIRING FAILED $result")
                        when (result.cause) {
                            is IllegalStateException -> {
                                glucoseLiveData.postValue(PairingError)
                                stopGlucoseMeter()
                            }
                            else -> {
                                glucoseLiveData.postValue(ConnectionError)
                                startGlucometerScan()
                            }
                        }
                    }
                    is ConnectGattResult.Canceled -> {
                        Timber.d("GLUCOSE PAIRING CANCELED $result")
                        startGlucometerScan()
                    }
                }
            } catch (throwable: Throwable) {
                Timber.d(throwable, "GLUCOSE Error with connection $throwable")
            }
        }
    }

    /**
     * Unlike the oximeter and BP paths, the next scan waits 15000 ms after the block ends. The
     * logged throwable is null when the block ended normally, for example after a completed
     * transfer or a missing service.
     */
    private fun getGlucoseMeterConnectionUpdates(result: ConnectGattResult.Success) {
        glucoseConnectionUpdatesJob = (result.gatt as CoroutineScope).launch {
            val service = glucoseProvider.run { discoverServices(result); getGlucoseService(result) } ?: return@launch
            getGlucose(result.gatt, service, "Glucose Meter")
        }.invokeOnCompletion {
            Timber.e(it, "Glucose connection block finished, restarting scan")
            stopGlucoseMeter()
            startGlucometerScan(15000L)
        }
    }

    /**
     * takeWhile ends the flow at the first characteristic that isTransferComplete reports true
     * for, and that characteristic is never parsed. getGlucose then returns and the connection
     * block completes. For example, if three measurements are still waiting in unAckedMeasurements
     * when the transfer completes, all three are exported but not posted to glucoseLiveData. If
     * the flow instead ends by cancellation or error, they are cleared without export.
     */
    internal suspend fun getGlucose(gatt: Gatt, service: BluetoothGattService, deviceId: String?) {
        val userId = currentUserIdProvider.currentUserId ?: 0L
        // Passed to parseMeasurement, which fills it with readings held back for their context. It
        // is flushed or cleared in onCompletion.
        val unAckedMeasurements = ConcurrentHashMap<Int, GlucoseMeasurement>()
        var transferCompleted = false
        glucoseProvider.setupGlucoseReading(gatt, service)
        // The result tells parseMeasurement whether to expect context records.
        val hasMeasurementContext = glucoseProvider.setupGlucoseContextIfAvailable(gatt, service)
        glucoseProvider.setupControlAccessPoint(gatt, service, false)
        val changes = glucoseProvider.getCharacteristicChanges(gatt)
        changes
            .map { it.characteristic }
            .takeWhile { characteristic ->
                transferCompleted = glucoseProvider.isTransferComplete(characteristic)
                transferCompleted.not()
            }
            .onCompletion {
                // measurements still waiting for their context are sent as they are
                if (transferCompleted) {
                    unAckedMeasurements.values.forEach { sendGlucoseMeasurement(it) }
                }
                unAckedMeasurements.clear()
            }
            .collect { characteristic ->
                val measurement = glucoseProvider.parseMeasurement(characteristic, hasMeasurementContext, userId, deviceId, unAckedMeasurements)
                // A null result means nothing is ready to send for this characteristic yet.
                if (measurement != null) {
                    sendGlucoseMeasurement(measurement)
                    glucoseLiveData.postValue(SuccessfulDataTransfer(measurement))
                }
            }
    }

    /**
     * Mirrors startPulseOximeterScan, except that no check for an existing GATT connection is made
     * before scanning.
     */
    fun startGlucometerScan(delay: Long = 0) {
        if (glucoseSettingsStorage.hasMacAddress.not()) {
            glucoseLiveData.postValue(DeviceNotSetup)
            return
        }
        glucoseScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception -> Timber.d(exception) }) {
            if (delay > 0) {
                delay(delay)
            }
            glucoseTimeoutJob = viewModelScope.launch {
                delay(SCAN_TIMEOUT)
                Timber.d("GLUCOSE Stop glucose scan due to timeout ")
                stopGlucoseMeter()
            }
            val device = bleScanner
                .scan(timeOutMillis = SCAN_TIMEOUT, filters = listOf(FILTER_GLUCOSE_SERVICE))
                .first()
            glucoseTimeoutJob?.cancel()
            connectGlucoseMeter(device)
        }
    }

    /**
     * The provider is disconnected before the handle is disposed. Disposing unregisters the
     * completion handler, so a later end of the connection block no longer stops the meter and
     * schedules a scan.
     */
    fun stopGlucoseMeter()  {
        glucoseProvider.stopAndDisconnect()
        bleScanner.stopScan()
        glucoseTimeoutJob?.cancel("Glucose meter - Cancelling scan timeout")
        glucoseScanJob?.cancel("Glucose meter - Cancelling scan")
        glucoseConnectionJob?.cancel("Glucose meter - Cancelling connection")
        glucoseConnectionUpdatesJob?.dispose()
    }

    /**
     * Exposes the mutable stream as read-only LiveData.
     */
    fun getSaturationLiveData(): LiveData<BleEvent<BleSaturationMeasurement>> = saturationLiveData

    fun getGlucoseLiveData(): LiveData<BleEvent<GlucoseMeasurement>> = glucoseLiveData

    /**
     * The saving itself is done by SaveBpMeasurementCoroutine, which receives this view model.
     * Returns the launched Job.
     */
    private fun saveBpMeasurement(bpMeasurement: BPMeasurement) =
        viewModelScope.launch { SaveBpMeasurementCoroutine(this@QMDMeasurementsViewModel, bpMeasurement).saveMeasurement() }

    /**
     * Unlike the other manual paths, a missing user id stays null here, and syncStatus is left
     * unset, while the device path sets it to 1. The timezone string is "UTC" followed by the
     * offset of the measure date.
     */
    fun saveManualBpMeasurement(systolic: Int, diastolic: Int, pulse: Int?) {
        val bpMeasurement = BPMeasurement()
        bpMeasurement.userId = currentUserIdProvider.currentUserId
        bpMeasurement.dia = diastolic
        bpMeasurement.sys = systolic
        bpMeasurement.pulse = pulse
        bpMeasurement.irregularHeartBeat = false
        bpMeasurement.measureDate = Date()
        bpMeasurement.timezone =
            String.format("UTC%s", DateUtils.getTimeZoneOffset(bpMeasurement.measureDate))
        bpMeasurement.source = 4
        bpMeasurement.deviceId = "0001091"
        saveBpMeasurement(bpMeasurement)
    }

    /**
     * blockingGet blocks the calling thread until the sync result arrives. Switching to IO keeps
     * that wait off the main thread.
     */
    internal suspend fun saveBpMeasurementToGoogleFit(context: Context, userId: Long, bpMeasurement: BPMeasurement) {
        withContext(Dispatchers.IO) {
            val isSaved = googleFitRepository.requestSync(context, userId, bpMeasurement).blockingGet()
            Timber.i("Saved BP measurement %s", isSaved)
        }
    }

    /**
     * A new FitnessOptions object is built on every access.
     */
    private val fitnessSignInOptions: FitnessOptions
        get() = GoogleFitUtils.fitnessOptions()

    /**
     * Returns true only when the last signed-in Google account holds the permissions in the
     * fitness options.
     */
    internal fun hasOAuthPermission(applicationContext: Context): Boolean {
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(applicationContext)
        return GoogleSignIn.hasPermissions(lastSignedInAccount, fitnessSignInOptions)
    }

    /**
     * Without a stored address it returns silently, with no DeviceNotSetup event. There is also no
     * separate timeout job, so the scan is bounded only by the scanner's timeOutMillis.
     */
    fun startBPMeterScan(delay: Long = 0) {
        if (bpSettingsStorage.hasDeviceMacAddress().not()) {
            return
        }
        bpScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception -> Timber.d(exception) }) {
            if (delay > 0) {
                delay(delay)
            }
            val device = bpBleScanner.scan(timeOutMillis = SCAN_TIMEOUT, filters = listOf(FILTER_BP_SERVICE)).first()
            connectBPMeter(device)
        }
    }

    /**
     * Failure and Canceled are treated the same way: ConnectionError is posted and a new scan
     * starts immediately.
     */
    internal fun connectBPMeter(device: BluetoothDevice) {
        bpConnectionJob = viewModelScope.launch {
            try {
                val result = bpProvider.getConnection(getApplication<Application>(), device)
                when (result) {
                    is ConnectGattResult.Success -> getBPMeterConnectionUpdates(result)
                    is ConnectGattResult.Failure -> {
                        bleBPLiveData.postValue(ConnectionError)
                        startBPMeterScan()
                    }
                    is ConnectGattResult.Canceled -> {
                        bleBPLiveData.postValue(ConnectionError)
                        startBPMeterScan()
                    }
                }
            } catch (throwable: Throwable) {
                Timber.d(throwable, "Error with BP device connection $throwable")
            }
        }
    }

    /**
     * Once the block ends, after one reading or on a lost link, the meter is stopped and scanned
     * for again at once, with no delay.
     */
    private fun getBPMeterConnectionUpdates(result: ConnectGattResult.Success) {
        bpConnectionUpdatesJob = (result.gatt as CoroutineScope).launch {
            val service = bpProvider.run { discoverServices(result); getBloodPressureService(result) } ?: return@launch
            getBPMeasurement(result.gatt, service, INITIAL_DELAY, "BP Meter")
        }.invokeOnCompletion {
            Timber.e(it, "BP connection block finished, restarting scan")
            stopBPMeter()
            startBPMeterScan()
        }
    }

    /**
     * first() takes a single indication and then stops collecting, so each connection yields at
     * most one reading. After that the block completes and the completion handler reconnects via a
     * new scan. With INITIAL_DELAY at 0, the map step does not wait before parsing.
     */
    private suspend fun getBPMeasurement(
        gatt: Gatt,
        service: BluetoothGattService,
        delayTime: Long,
        deviceId: String
    ) {
        bpProvider.setupBloodPressureReading(gatt, service)
        val bpChanges = bpProvider.getCharacteristicChanges(gatt)
        val first = bpChanges
            .onEach { Timber.d("BP characteristic changed $it") }
            .map { change ->
                delay(delayTime)
                // The user id is read at parse time, with 0 when none is set.
                bpProvider.getBloodPressure(currentUserIdProvider.currentUserId ?: 0L, deviceId, change.characteristic)
            }
            .first()
        Timber.d("BP measurement $first")
        if (bpProvider.isMeasurementValid(first)) {
            val bpMeasurement = BPMeasurement()
            bpMeasurement.userId = first.userId
            bpMeasurement.deviceId = first.deviceId
            bpMeasurement.dia = first.dia
            bpMeasurement.sys = first.sys
            bpMeasurement.pulse = first.heartRate
            bpMeasurement.irregularHeartBeat = false
            // The measure date is the time parsed from the device, not the time of receipt.
            bpMeasurement.measureDate = Date(first.time)
            bpMeasurement.timezone =
                String.format("UTC%s", DateUtils.getTimeZoneOffset(bpMeasurement.measureDate))
            // Marked as device input (6) with syncStatus 1 before being saved and posted.
            bpMeasurement.source = 6
            bpMeasurement.syncStatus = 1
            saveBpMeasurement(bpMeasurement)
            bleBPLiveData.postValue(SuccessfulDataTransfer(bpMeasurement))
        } else {
            bleBPLiveData.postValue(InvalidDataTransfer)
        }
    }

    /**
     * Same order as stopGlucoseMeter, but there is no timeout job to cancel for the BP meter.
     */
    fun stopBPMeter()  {
        bpProvider.stopAndDisconnect()
        bpBleScanner.stopScan()
        bpScanJob?.cancel("BP meter - Cancelling scan")
        bpConnectionJob?.cancel("BP meter - Cancelling connection")
        bpConnectionUpdatesJob?.dispose()
    }

    /**
     * Builds a QMDMeasurementsViewModel, creating new DAOs, a new thermometer manager and new
     * last-measurement wrappers on each create call.
     */
    class QMDMeasurementsViewModelFactory(
        private val context: Context,
        private val retrofit: Retrofit,
        private val storage: HtpSettingsStorage,
        private val oximeterSettingsStorage: OximeterSettingsStorage,
        private val glucoseSettingsStorage: GlucometerSettingsStorage,
        private val bpSettingsStorage: BloodPressureSettingsStorage,
        private val disconnectionReceiver: DisconnectionReceiver,
        private var googleFitRepository: GoogleFitRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val mvpApplication = MvpApplication.get(context)
            // The account id is read once, so the wrappers stay bound to the user who was current
            // at creation, or to 0 when there is none.
            val accountId = mvpApplication.currentUserId ?: 0L
            val lastBpMeasurementLiveDataWrapper = LastBpMeasurementLiveDataWrapper(context, accountId)
            val lastBgMeasurementLiveDataWrapper = LastBgMeasurementLiveDataWrapper(context, accountId)
            val lastSaturationMeasurementLiveDataWrapper = LastSaturationMeasurementLiveDataWrapper(context, accountId)
            val lastTempMeasurementLiveDataWrapper = LastTempMeasurementLiveDataWrapper(context, accountId)
            val glucoseDao = GlucoseDao(context)
            val temperatureDao = TemperatureDao(context)
            val saturationDao = SaturationDao(context)

            val measurementsManager =
                HtpMeasurementsManagerImpl(
                    mvpApplication as Application
                )
            // The application object also serves as the current user id provider.
            return QMDMeasurementsViewModel(
                application = mvpApplication,
                currentUserIdProvider = mvpApplication as CurrentUserIdProvider,
                htpMeasurementsManager = measurementsManager,
                glucoseDao = glucoseDao,
                temperatureDao = temperatureDao,
                saturationDao = saturationDao,
                oximeterSettingsStorage = oximeterSettingsStorage,
                lastBpMeasurementLiveDataWrapper = lastBpMeasurementLiveDataWrapper,
                lastBgMeasurementLiveDataWrapper = lastBgMeasurementLiveDataWrapper,
                lastSaturationMeasurementLiveDataWrapper = lastSaturationMeasurementLiveDataWrapper,
                lastTempMeasurementLiveDataWrapper = lastTempMeasurementLiveDataWrapper,
                glucoseSettingsStorage = glucoseSettingsStorage,
                bpSettingsStorage = bpSettingsStorage,
                disconnectionReceiver = disconnectionReceiver,
                googleFitRepository = googleFitRepository
            ) as T
        }
    }

    /**
     * The filters are built once and match devices by the service UUID in their advertisement.
     */
    companion object {
        /** How long a scan, and the wait for the thermometer's first event, may last. */
        const val SCAN_TIMEOUT = 15000L
        /** The wait before a blood pressure indication is parsed. */
        const val INITIAL_DELAY = 0L
        val FILTER_SPO2_SERVICE: ScanFilter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(BleSaturationDataProvider.JUMPER_OXIMETER_SERVICE_UUID)).build()
        val FILTER_GLUCOSE_SERVICE: ScanFilter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(BleGlucoseDataProvider.serviceUuid)).build()
        val FILTER_BP_SERVICE: ScanFilter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(BleBPDataProvider.BLOOD_PRESSURE_SERVICE_UUID)).build()
    }
}
