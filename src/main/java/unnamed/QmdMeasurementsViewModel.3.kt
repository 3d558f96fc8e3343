package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage
import com.ixtatia.android.ui.thermometer.HtpMeasurementsManagerImpl
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class QmdMeasurementsViewModel(
    private val application: MvpApplication,
    private val currentUserIdProvider: CurrentUserIdProvider,
    private val syncEnabled: Boolean,
    private val htpMeasurementsManager: HtpMeasurementsManager,
    private val glucoseDao: GlucoseDao,
    private val temperatureDao: TemperatureDao,
    private val saturationDao: SaturationDao,
    private val oximeterSettingsStorage: OximeterSettingsStorage,
    private val lastBpMeasurementLiveDataWrapper: BpLastMeasurementWrapper,
    private val lastBgMeasurementLiveDataWrapper: BgLastMeasurementWrapper,
    private val lastSaturationMeasurementLiveDataWrapper: SaturationLastMeasurementWrapper,
    private val lastTempMeasurementLiveDataWrapper: TempLastMeasurementWrapper,
    private val glucoseSettingsStorage: GlucometerSettingsStorage,
    private val bpSettingsStorage: BloodPressureSettingsStorage,
    disconnectionReceiver: DisconnectionReceiver,
    private var googleFitRepository: GoogleFitRepository,
    private val dailyActivityCompletionHelper: DailyActivityCompletionHelper
) : BaseViewModel(application) {

    companion object

    class Factory(
        private val application: Application,
        private val retrofit: Retrofit,
        private val context: Context,
        private val storage: HtpSettingsStorage,
        private val parentScope: CoroutineScope,
        private val oximeterSettingsStorage: OximeterSettingsStorage,
        private val glucoseSettingsStorage: GlucometerSettingsStorage,
        private val bpSettingsStorage: BloodPressureSettingsStorage,
        private val disconnectionReceiver: DisconnectionReceiver,
        private val googleFitRepository: GoogleFitRepository,
        private val syncEnabled: Boolean
    ) : ViewModelProvider.AndroidViewModelFactory(application) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            val currentUserIdProvider = MvpApplication.from(application)
            // A missing user id falls back to 0L, and every dependency below is built for that
            // same id at creation time.
            val currentUserId = currentUserIdProvider.get() ?: 0L
            val lastBpMeasurementWrapper = BpLastMeasurementWrapper(parentScope, currentUserIdProvider, currentUserId)
            val lastBgMeasurementWrapper = BgLastMeasurementWrapper(parentScope, currentUserIdProvider, currentUserId)
            val lastSaturationMeasurementWrapper =
                SaturationLastMeasurementWrapper(parentScope, currentUserIdProvider, currentUserId, false)
            val lastTempMeasurementWrapper =
                TempLastMeasurementWrapper(parentScope, currentUserIdProvider, currentUserId, false)
            val qmdMeasurementDao = GlucoseDao(currentUserIdProvider)
            val temperatureDao = TemperatureDao(currentUserIdProvider)
            val saturationDao = SaturationDao(currentUserIdProvider)

            val htpMeasurementsManager = HtpMeasurementsManagerImpl(currentUserIdProvider)
            val dailyActivityCompletionHelper = DailyActivityCompletionHelper(currentUserIdProvider, currentUserId)
            // The application argument receives the MvpApplication resolved above, not the
            // factory's Application, and it also serves as the user id provider.
            return QmdMeasurementsViewModel(
                currentUserIdProvider,
                currentUserIdProvider,
                syncEnabled,
                htpMeasurementsManager,
                qmdMeasurementDao,
                temperatureDao,
                saturationDao,
                oximeterSettingsStorage,
                lastBpMeasurementWrapper,
                lastBgMeasurementWrapper,
                lastSaturationMeasurementWrapper,
                lastTempMeasurementWrapper,
                glucoseSettingsStorage,
                bpSettingsStorage,
                disconnectionReceiver,
                googleFitRepository,
                dailyActivityCompletionHelper
            ) as T
        }
    }

    private val glucoseStatus = LiveEvent<ValueState<GlucoseMeasurement>>()
    private val bpMeasurementResult = LiveEvent<ValueState<BloodPressureRecord>>()
    // Only forwards BP results while BP settings are stored
    private val bpMeasurements = MediatorLiveData<ValueState<BloodPressureRecord>>().apply {
        addSource(bpMeasurementResult) { valueState ->
            if (bpSettingsStorage.isBpSettingsStored()) {
                postValue(valueState)
            }
        }
    }

    private val oximeterStatus = LiveEvent<ValueState<Measurement>>()
    private val thermometerMeasurements = LiveEvent<ValueState<TemperatureMeasurement>>()

    private var glucoseScanJob: Job? = null
    private var glucoseConnectionJob: Job? = null
    private var glucoseUpdatesDisposable: DisposableHandle? = null
    private var glucoseScanTimeoutJob: Job? = null

    private var bpScanJob: Job? = null
    private var bpConnectionJob: Job? = null
    private var bpUpdatesDisposable: DisposableHandle? = null

    private var oximeterScanJob: Job? = null
    private var oximeterConnectionJob: Job? = null
    private var oximeterUpdatesDisposable: DisposableHandle? = null
    private var oximeterTimeoutJob: Job? = null

    private var thermometerScanJob: Job? = null
    private var thermometerConnectionJob: Job? = null
    private var thermometerUpdatesDisposable: DisposableHandle? = null
    private var thermometerScanTimeoutJob: Job? = null

    private val glucoseScanState = ScanState()
    private val oximeterScanState = ScanState()
    private val bpScanState = ScanState()
    private val thermometerScanState = ScanState()

    private val glucoseMeterManager = GlucoseMeterManager()
    private val oximeterManager = OximeterManager()
    private val bpMeterManager = BpMeterManager()
    private val thermometerManager = ThermometerManager()

    /**
     * Only the oximeter and glucose managers listen for disconnections. BP and thermometer rely on
     * their update-block completion handlers instead.
     */
    init {
        disconnectionReceiver.addListener(oximeterManager)
        disconnectionReceiver.addListener(glucoseMeterManager)
    }

    /**
     * Updates each listed id inside the caller's transaction. An empty ids list does nothing.
     */
    private fun setSyncStatus(transaction: DbTransaction, status: Int, vararg ids: Int) {
        for (id in ids) {
            temperatureDao.updateSyncStatus(transaction, id, status)
        }
    }

    /**
     * Cancels the scan, timeout and connection jobs before disposing of updates and stopping the
     * manager, so no job restarts work on a stopped manager.
     */
    private fun cancelThermometerTasks() {
        thermometerScanJob?.cancel("Thermometer Cancelling previous scan")
        thermometerScanTimeoutJob?.cancel()
        thermometerConnectionJob?.cancel()
        thermometerUpdatesDisposable?.dispose()
        thermometerManager.stop()
    }

    private fun saveHtpMeasurement(htpMeasurement: TemperatureMeasurement) {
        htpMeasurementsManager.saveMeasurement(htpMeasurement)
    }

    private suspend fun sendTemperatureMeasurement(measurement: TemperatureMeasurement, readShortIds: Boolean = false) =
        withContext(Dispatchers.IO) {
            temperatureDao.insert(measurement, readShortIds)
        }

    private suspend fun completeDailyActivity(userId: Long, activityId: String) {
        if (syncEnabled) {
            dailyActivityCompletionHelper.complete(Dispatchers.IO, userId, activityId)
        }
    }

    private fun connectBpMeter(device: BluetoothDevice) {
        bpConnectionJob = viewModelScope.launch {
            try {
                when (val connectionResult = bpMeterManager.connect(getApplication(), device)) {
                    is GattResult.Success -> getBpMeterConnectionUpdates(connectionResult)
                    is GattResult.Canceled -> {
                        bpMeasurementResult.postValue(ValueState.Empty)
                        startBpScan()
                    }
                    is GattResult.Failure -> {
                        bpMeasurementResult.postValue(ValueState.Empty)
                        startBpScan()
                    }
                }
            } catch (e: Throwable) {
                Logger.error(e, "Error with BP device connection $e")
            }
        }
    }

    private fun connectGlucoseMeter(device: BluetoothDevice) {
        glucoseConnectionJob = viewModelScope.launch {
            try {
                when (val connectionResult = glucoseMeterManager.connect(getApplication(), device)) {
                    is GattResult.Success -> {
                        Logger.debug("GLUCOSE PAIRING SUCCESS $connectionResult")
                        getGlucoseMeterConnectionUpdates(connectionResult)
                    }
                    is GattResult.Canceled -> {
                        Logger.debug("GLUCOSE PAIRING CANCELED $connectionResult")
                        startGlucoseScan()
                    }
                    is GattResult.Failure -> {
                        Logger.debug("GLUCOSE PAIRING FAILED $connectionResult")
                        // An IllegalStateException cause is reported as a pairing error and stops
                        // scanning. Any other failure posts Empty and starts a new scan, so the
                        // failure does not loop back into pairing.
                        if (connectionResult.cause is IllegalStateException){
                            glucoseStatus.postValue(ValueState.PairingError)
                            stopGlucoseScan()
                        }else {
                            glucoseStatus.postValue(ValueState.Empty)
                            startGlucoseScan()
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.error(e, "GLUCOSE Error with connection $e")
            }
        }
    }

    private fun connectOximeter(device: BluetoothDevice) {
        oximeterConnectionJob = viewModelScope.launch {
            try {
                val result = oximeterManager.connect(getApplication(), device)
                Logger.debug("SPO2 Connection $result")
                when (result) {
                    is GattResult.Success -> {
                        // The oximeter's GATT is marked disconnected as soon as the connection
                        // succeeds and before updates are collected. Later reconnect decisions in
                        // startOximeterScan depend on oximeterManager.isConnected(), so changing
                        // this order changes when a new scan is allowed.
                        result.gatt.markDisconnected()
                        getOximeterConnectionUpdates(result)
                    }
                    is GattResult.Canceled -> {
                        oximeterStatus.postValue(ValueState.Unavailable)
                        startOximeterScan()
                    }
                    is GattResult.Failure -> {
                        oximeterStatus.postValue(ValueState.Empty)
                        startOximeterScan()
                    }
                }
            } catch (e: Throwable) {
                Logger.error(e, "SPO2 Error with connection $e}")
                startOximeterScan()
            }
        }
    }

    private fun connectThermometer(device: BluetoothDevice) {
        thermometerConnectionJob = viewModelScope.launch {
            try {
                val connectionResult = thermometerManager.connect(getApplication(), device)
                Logger.debug("Thermometer connection result $connectionResult")
                when (connectionResult) {
                    is GattResult.Success -> {
                        getThermometerConnectionUpdates(connectionResult)
                    }
                    is GattResult.Failure -> {
                        thermometerMeasurements.postValue(ValueState.Empty)
                        startThermometerScan()
                    }
                    is GattResult.Canceled -> {
                        thermometerMeasurements.postValue(ValueState.Empty)
                        startThermometerScan()
                    }
                }
            } catch (e: Throwable) {
                Logger.error(e, "Thermometer Error with connection $e")
                startThermometerScan()
            }
        }
    }

    private fun getBpMeterConnectionUpdates(connectionResult: GattResult.Success) {
        bpUpdatesDisposable = connectionResult.gatt.launch {
            try {
                val userId = currentUserIdProvider.get() ?: 0L
                bpMeterManager.connectionUpdates(connectionResult.gatt)
                    .onEach { update -> Logger.debug("BP meter connection update $update") }
                    .collect { update ->
                        update.service?.let { service -> getBpMeasurement(connectionResult, service, userId) }
                    }
            } catch (e: Throwable) {
                Logger.error(e, "Error with the bp meter connection, restarting scan")
                stopBpScan()
                startBpScan()
            }
        }.invokeOnCompletion { cause ->
            Logger.warn(cause, "BP connection block finished, restarting scan")
            stopBpScan()
            startBpScan()
        }
    }

    private fun getGlucoseMeterConnectionUpdates(connectionResult: GattResult.Success) {
        glucoseUpdatesDisposable = connectionResult.gatt.launch {
            try {
                glucoseMeterManager.connectionUpdates(connectionResult.gatt)
                    .onEach { update -> Logger.debug("Glucose meter connection update $update") }
                    .collect { update ->
                        update.service?.let { service ->
                            getGlucose(
                                connectionResult.gatt,
                                service,
                                glucoseMeterManager.readSerialNumber(connectionResult)
                            )
                        }
                    }
            } catch (e: Throwable) {
                Logger.warn(e, "Error with the glucose meter connection, restarting scan")
                stopGlucoseScan()
                startGlucoseScan(15000L)
            }
        }.invokeOnCompletion { cause ->
            Logger.warn(cause, "Glucose connection block finished, restarting scan")
            stopGlucoseScan()
            startGlucoseScan(15000L)
        }
    }

    /**
     * Unlike the other devices, these updates run in viewModelScope rather than the GATT scope.
     * Losing the connection ends them only when the flow itself completes.
     */
    private suspend fun getThermometerConnectionUpdates(connectionResult: GattResult.Success) {
        thermometerUpdatesDisposable = viewModelScope.launch {
            thermometerManager.connectionUpdates(connectionResult.gatt)
                .onEach { update -> Logger.debug("Thermometer connection update $update") }
                .collect { update ->
                    update.service?.let { service ->
                        getTemperature(
                            connectionResult,
                            service,
                            thermometerManager.readSerialNumber(connectionResult)
                        )
                    }
                }
        }.invokeOnCompletion {
            Logger.debug("Thermometer Gatt connection lost")
            cancelThermometerTasks()
            startThermometerScan()
        }
    }

    private suspend fun getOximeterConnectionUpdates(connectionResult: GattResult.Success) {
        oximeterUpdatesDisposable = connectionResult.gatt.launch {
            oximeterManager.connectionUpdates(connectionResult.gatt)
                .onEach { update -> Logger.debug("SPO2 connection update $update") }
                .collect { update ->
                    update.service?.let { service ->
                        getSaturation(
                            connectionResult.gatt,
                            service,
                            oximeterManager.readSerialNumber(connectionResult)
                        )
                    }
                }
        }.invokeOnCompletion {
            Logger.debug("SPO2 Gatt connection lost")
            stopOximeterScan()
            startOximeterScan()
        }
    }

    private suspend fun getBpMeasurement(
        connectionResult: GattResult.Success,
        device: BluetoothGattService,
        userId: Long
    ) {
        // BP reading is set up before subscribing to notifications. Only the first notification
        // with a non-null value is parsed, and first() then ends the flow, so each service update
        // yields at most one measurement.
        bpMeterManager.setupBloodPressureReading(connectionResult.gatt, device)
        val measurement = bpMeterManager.notifications(connectionResult.gatt)
            .onEach { notification -> Logger.debug("BP notification $notification") }
            .filter { it.value != null }
            .map { it.value }
            .map { value -> bpMeterManager.parseMeasurement(value, userId) }
            .first()
        Logger.debug("BP measurement $measurement")
        val serialNumber = bpMeterManager.readSerialNumber(connectionResult)
        Logger.debug("Taidoc BP cuff serial number $serialNumber")
        if (bpMeterManager.isValidMeasurement(measurement)) {
            val bloodPressureRecord = BloodPressureRecord().also { record ->
                record.userId = measurement.userId
                // If formatSerialNumber returns null, the raw serial number is stored as the
                // device id.
                record.deviceId = formatSerialNumber(serialNumber) ?: serialNumber
                record.sys = measurement.sys
                record.dia = measurement.dia
                record.heartRate = measurement.heartRate
                record.irregularHeartBeat = false
                val date = Date(measurement.time)
                record.date = date
                record.note = "UTC${DateUtils.format(date)}"
                record.flag = 6
                record.deviceType = 1
                saveBpMeasurement(record)
            }
            bpMeasurementResult.postValue(ValueState.Available(bloodPressureRecord))
        } else {
            bpMeasurementResult.postValue(ValueState.InvalidMeasurement)
        }
    }

    private suspend fun getGlucose(
        gatt: GattConnection,
        device: BluetoothGattService,
        measurementId: String
    ) {
        val userId = currentUserIdProvider.get() ?: 0L
        val readShortIds = ConcurrentHashMap<Int, GlucoseMeasurement>()
        var lastMeasurement: GlucoseMeasurement? = null
        glucoseMeterManager.enableGlucoseNotifications(gatt, device)
        val hasContextSupport = glucoseMeterManager.enableGlucoseContextNotifications(gatt, device)
        // Notifications must be enabled before stored records are requested. Otherwise the records
        // the meter sends back in reply would be missed.
        glucoseMeterManager.requestStoredRecords(gatt, device, false)
        glucoseMeterManager.notifications(gatt)
            .filter { it.value != null }
            .transform { notification ->
                glucoseMeterManager.parseMeasurement(notification, lastMeasurement)?.let { measurement ->
                    lastMeasurement = measurement
                    emit(measurement)
                }
            }
            .onCompletion {
                // When the notification flow ends, the last parsed measurement is stored again
                // under its sequence number. This keeps the final record in readShortIds even if
                // the flow completes between the transform and collect steps.
                lastMeasurement?.let { measurement -> readShortIds[measurement.sequenceNumber] = measurement }
            }
            .collect { measurement ->
                readShortIds[measurement.sequenceNumber] = measurement
                // When the meter supports glucose context notifications, readings are only
                // gathered here and not saved. Only meters without context support save each
                // reading as it arrives.
                if (!hasContextSupport) {
                    saveGlucoseMeasurement(glucoseMeterManager.withOwner(measurement, userId, measurementId))
                }
            }
    }

    private suspend fun getSaturation(
        gatt: GattConnection,
        device: BluetoothGattService,
        measurementId: String
    ) {
        // The user id may be null here and is passed to the DAO as is.
        val userId = currentUserIdProvider.get()
        oximeterManager.enableSaturationNotifications(gatt, device)
        oximeterManager.notifications(gatt)
            .filter { it.value != null }
            .map { notification -> oximeterManager.parseMeasurement(notification) }
            .collect { measurement ->
                saturationDao.insert(measurement, userId, measurementId)
                oximeterStatus.postValue(ValueState.Available(measurement))
            }
    }

    private suspend fun getTemperature(
        connectionResult: GattResult.Success,
        device: BluetoothGattService,
        measurementId: String
    ) {
        val gatt = connectionResult.gatt
        thermometerManager.enableTemperatureNotifications(gatt, device)
        thermometerManager.notifications(gatt)
            .filter { it.value != null }
            .map { notification -> TemperatureMeasurement.parse(notification.value) }
            .collect { measurement ->
                measurement.deviceId = measurementId
                saveHtpMeasurement(measurement)
                sendTemperatureMeasurement(measurement)
            }
    }

    private fun saveBpMeasurement(bloodPressureRecord: BloodPressureRecord): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val context: Context = getApplication()
                // BP records go to Google Fit only when the last signed-in account has the fitness
                // permissions, and otherwise they are skipped silently.
                if (hasGoogleFitPermissions(context)) {
                    saveBpMeasurementToGoogleFit(context, bloodPressureRecord.userId ?: 0L, bloodPressureRecord)
                }
            }
        }
    }

    private suspend fun saveBpMeasurementToGoogleFit(
        context: Context,
        userId: Long,
        bloodPressureRecord: BloodPressureRecord
    ) {
        withContext(Dispatchers.IO) {
            Logger.info("Saved BP measurement %s", googleFitRepository.saveBp(context, userId, bloodPressureRecord).result)
        }
    }

    private fun hasGoogleFitPermissions(context: Context): Boolean {
        val fitnessOptions = buildFitnessOptions()
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)
    }

    private fun buildFitnessOptions() = fitnessOptions()

    /**
     * The flag decides whether the saved reading is also posted to glucoseStatus. The insert
     * always runs on the IO dispatcher first.
     */
    private fun saveGlucoseMeasurement(glucoseMeasurement: GlucoseMeasurement, readShortIds: Boolean = true): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) { glucoseDao.insert(glucoseMeasurement) }
            if (readShortIds) {
                glucoseStatus.postValue(ValueState.Available(glucoseMeasurement))
            }
        }
    }

    fun addGlucoseMeasurement(bgValue: Double, mode: Int?) {
        val now = System.currentTimeMillis()
        // The note is built from the current hour of the same timestamp that is stored as date.
        val note = DateUtils.formatDate(true, true, DateUtils.hour(now).toInt())
        val result = GlucoseMeasurement(
            userId = currentUserIdProvider.get() ?: 0L,
            date = now,
            glucose = bgValue,
            recordId = null,
            shortId = null,
            flag = 4,
            note = note,
            deviceId = null,
            serialNumber = null,
            mode = mode
        )
        saveGlucoseMeasurement(result)
    }

    fun startBpScan(delay: Long = 0) {
        // Without stored BP settings, no scan starts and nothing is posted, unlike the glucose and
        // oximeter scans, which post NoDevice.
        if (!bpSettingsStorage.isBpSettingsStored()) {
            return
        }
        // The exception handler only logs scan failures, so a failed scan is not retried
        // automatically.
        bpScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "BP meter scan failed")
        }) {
            delay(delay)
            connectBpMeter(bpMeterManager.scan())
        }
    }

    fun startGlucoseScan(delay: Long = 0) {
        if (!glucoseSettingsStorage.hasMacAddress()) {
            glucoseStatus.postValue(ValueState.NoDevice)
            return
        }
        glucoseScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "Glucose meter scan failed")
        }) {
            delay(delay)
            connectGlucoseMeter(glucoseMeterManager.scan())
        }
    }

    fun startOximeterScan(delay: Long = 0) {
        if (!oximeterSettingsStorage.hasMacAddress()) {
            oximeterStatus.postValue(ValueState.NoDevice)
            return
        }
        // Returning here while connected avoids a second scan and connection to the same oximeter.
        if (oximeterManager.isConnected()) {
            Logger.debug("Oximeter already connected")
            return
        }

        oximeterScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "SPO2 scan failed")
        }) {
            delay(delay)
            connectOximeter(oximeterManager.scan())
        }
    }

    fun startThermometerScan(delay: Long = 0) {
        if (!htpMeasurementsManager.hasLastDevice()) {
            return
        }
        // The timeout posts Unavailable after 15000 ms. It is started on every call and is only
        // cancelled through cancelThermometerTasks, so a successful connection does not stop it by
        // itself.
        thermometerScanTimeoutJob = viewModelScope.launch {
            delay(15000)
            // setValue is used here because viewModelScope runs on the main thread. Loading,
            // posted just below, is delivered asynchronously.
            thermometerMeasurements.setValue(ValueState.Unavailable)
        }
        thermometerMeasurements.postValue(ValueState.Loading)

        thermometerScanJob = viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "Thermometer scan failed")
        }) {
            delay(delay)
            connectThermometer(thermometerManager.scan())
        }
    }

    fun stopBpScan() {
        bpMeterManager.stop()
        bpScanState.cancel()
        bpScanJob?.cancel("BP meter - Cancelling scan")
        bpConnectionJob?.cancel("BP meter - Cancelling connection")
        bpUpdatesDisposable?.dispose()
    }

    fun stopGlucoseScan() {
        glucoseMeterManager.stop()
        glucoseScanState.cancel()
        glucoseScanTimeoutJob?.cancel("Glucose meter - Cancelling scan timeout")
        glucoseScanJob?.cancel("Glucose meter - Cancelling scan")
        glucoseConnectionJob?.cancel("Glucose meter - Cancelling connection")
        glucoseUpdatesDisposable?.dispose()
    }

    fun stopOximeterScan() {
        oximeterTimeoutJob?.cancel("SPO2 Cancelling timeout")
        oximeterScanJob?.cancel("SPO2 Cancelling previous scan")
        oximeterConnectionJob?.cancel()
        oximeterUpdatesDisposable?.dispose()
        oximeterManager.stop()
    }

    fun getThermometerMeasurements(): LiveData<ValueState<TemperatureMeasurement>> = thermometerMeasurements

    fun getBpMeasurementResult(): LiveData<ValueState<BloodPressureRecord>> = bpMeasurements

    fun getOximeterStatusLiveData(): LiveData<ValueState<Measurement>> {
        return oximeterStatus
    }

    fun getGlucoseStatusLiveData(): LiveData<ValueState<GlucoseMeasurement>> {
        return glucoseStatus
    }

    fun getLastGlucoseMeasurement(): LiveData<GlucoseMeasurement> = lastBgMeasurementLiveDataWrapper.get()

    fun getLastBpMeasurement(): LiveData<BloodPressureRecord> = lastBpMeasurementLiveDataWrapper.get()

    fun getLastSaturationMeasurement(): LastSaturationMeasurementLiveData = lastSaturationMeasurementLiveDataWrapper.get()

    fun getLastTemperatureMeasurement(): LastTemperatureMeasurementLiveData = lastTempMeasurementLiveDataWrapper.get()

    @SuppressLint("MissingPermission")
    override fun onCleared() {
        // Scans and connections are stopped only when Bluetooth permissions are still granted.
        // Without them, the stop calls are skipped entirely.
        if (hasBluetoothPermissions(application)) {
            stopOximeterScan()
            stopBpScan()
            stopGlucoseScan()
            cancelThermometerTasks()
        }
        super.onCleared()
    }

    fun saveManualBpMeasurement(systolicProgress: Int, diastolicProgress: Int, hrProgress: Int?) {
        val newValue = BloodPressureRecord().also {
            it.userId = currentUserIdProvider.get()
            it.sys = diastolicProgress
            it.dia = systolicProgress
            it.heartRate = hrProgress
            it.irregularHeartBeat = false
            val date = Date()
            it.date = date
            it.note = "UTC${DateUtils.format(date)}"
            it.flag = 4
        }
        saveBpMeasurement(newValue)
    }

    /**
     * The sendToServer value is passed as readShortIds to the DAO insert.
     */
    fun saveHtpMeasurementAsync(htpMeasurement: TemperatureMeasurement, sendToServer: Boolean = false) {
        viewModelScope.launch {
            saveHtpMeasurement(htpMeasurement)
            sendTemperatureMeasurement(htpMeasurement, sendToServer)
        }
    }

    fun saveMeasurement(
        glucoseValue: Int,
        lastGlucoseMode: Int,
        measuredInUserCustomUnit: Boolean = false,
        note: String? = null
    ): Job {
        // The measuredInUserCustomUnit value doubles as the flag that decides whether the result
        // is posted to glucoseStatus.
        return viewModelScope.launch(Dispatchers.IO) {
            val glucoseMeasurement = GlucoseMeasurement(glucoseValue, lastGlucoseMode, measuredInUserCustomUnit, note)
            saveGlucoseMeasurement(glucoseMeasurement, measuredInUserCustomUnit)
        }
    }

}
