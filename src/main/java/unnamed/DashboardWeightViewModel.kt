/*
 * Backs a weight dashboard: it turns scale events into stored measurements and exposes LiveData
 * streams for the latest weight state, the current goal, device statistics and history.
 * handleEvent routes each ScaleEvent to private handlers. These handlers fill the shared fields
 * bleAddress, scaleModel and firmwareVersion, which are later stamped onto every measurement from
 * the base. Raw base readings are parsed from JSON and treated as the owner's, ignored, or saved
 * as a guest's, while readings from the other scale type are converted and saved directly.
 * saveNormalMeasurement passes each saved reading on to health data, sync, profile weight, daily
 * activity and the timeline, and Factory builds every collaborator and ties a MainScope to the
 * view model's lifetime.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.provider.CurrentGoalDao
import com.ixtatia.android.provider.PregnancyModeProvider
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.StatisticProviderHelper
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.utils.analytics.AnalyticsEvents
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import unnamed.FirmwareFileStore.FirmwareVersion

/**
 * Every collaborator arrives ready-made, so Factory alone decides how each is built; deviceSn and
 * deviceId are fixed for the view model's lifetime, and an empty deviceSn turns getStatistic into
 * a no-op.
 */
class DashboardWeightViewModel(
    application: Application,
    private val dailyActivityCompletionHelper: DailyActivityCompletionHelper,
    private val deviceId: String,
    private val deviceSn: String,
    private val syncEnabled: Boolean,
    private val lastWeightMeasurementLiveDataWrapper: LastWeightWrapper,
    private val profileUpdateHelper: ProfileUpdateHelper,
    private val dranevikBaseStatisticLiveDataWrapper: DeviceStateHolder,
    private val dranevikBaseManager: DranevikBaseManager,
    private val dranevikBaseManagerWrapper: DranevikBaseManagerWrapper,
    private val profileId: Long,
    private val timelineManager: TimelineManager,
) :
    BaseViewModel(application) {

    companion object

    /**
     * Built once from the application and profileId; only currentGoalLiveData uses it.
     */
    private val currentGoalMapper = CurrentGoalMapper(application, profileId)

    /**
     * Each access builds a new chain: every weight state emitted upstream reloads the current goal
     * and maps it with that state's weight, which is null when no measurement exists yet.
     */
    val currentGoalLiveData: LiveData<CurrentGoalWrapper>
        get() = normalWeightMeasurementLiveData.switchMap { measurementState ->
            liveData {
                // The DAO read runs on the IO dispatcher; the liveData block then resumes on the
                // main thread to emit.
                val currentGoal = withContext(Dispatchers.IO) {
                    CurrentGoalDao.getCurrentGoal(getApplication<Application>(), profileId)
                }
                emit(currentGoalMapper.map(currentGoal, measurementState.weight))
            }
        }

    /**
     * Only guest results are posted here, from handleGuestMeasurement; owner readings reach
     * measurementState through normalWeightMeasurementLiveData instead.
     */
    private val measurementResult = MutableLiveData<MeasurementState>()

    /**
     * Whichever source emitted last sets the value; each source and the merged result are filtered
     * with distinctUntilChanged, so a state equal to the previous one is not delivered again.
     */
    val measurementState: LiveData<MeasurementState> = MediatorLiveData<MeasurementState>().apply {
        addSource(normalWeightMeasurementLiveData.distinctUntilChanged()) { value = it }
        addSource(measurementResult.distinctUntilChanged()) { value = it }
    }.distinctUntilChanged()

    /**
     * Receives only Disconnected, ConnectionError, Searching, DeviceInfo and Unavailable events;
     * postValue lets any thread publish, but several posts before the main thread runs reach
     * observers as the last one only.
     */
    private val _eventLiveData = MutableLiveData<ScaleEvent>()
    val eventLiveData: LiveData<ScaleEvent>
        get() = _eventLiveData
    /**
     * Delegates to the holder on every access, so each read returns whatever LiveData the holder
     * hands out at that moment.
     */
    val statisticLiveData: LiveData<DeviceStatistic>
        get() = dranevikBaseStatisticLiveDataWrapper.getDeviceState()
    /**
     * A new distinctUntilChanged wrapper is made on each access, so callers should keep the
     * returned instance rather than read the property repeatedly.
     */
    val measurementListLiveData: LiveData<List<Measurement?>?>
        get() = MeasurementHistoryStore.getHistory().distinctUntilChanged()

    /**
     * Null until a ScaleModel event arrives, and then passed to ScaleCode.fromCode for every base
     * measurement.
     */
    private var scaleModel: String? = null
    /**
     * Set by DeviceFound and copied onto each base measurement; readings that arrive before that
     * event carry a null address.
     */
    private var bleAddress: String? = null

    /**
     * Written by handleSoftwareVersion and read by attachFirmwareVersion, so it reflects the last
     * version event received.
     */
    private var firmwareVersion: FirmwareVersion? = null

    /**
     * Nothing is requested when deviceSn is empty, for example when DeviceSnStore had nothing for
     * this profile.
     */
    fun getStatistic() {
        viewModelScope.launch {
            if (deviceSn.isNotEmpty()) {
                Logger.debug("deviceSn - %s", deviceSn)
                StatisticProviderHelper.requestStatistic(getApplication(), profileId, deviceSn)
            }
        }
    }

    /**
     * Only the five events posted below reach observers; the others just update state or start
     * work, and any unlisted event type is dropped.
     */
    fun handleEvent(event: ScaleEvent) {
        when (event) {
            ScaleEvent.Connected -> {
                AnalyticsEvents.logDranevikBaseConnected(getApplication())
                // Each Connected event clears the base's stored data and then prepares and starts
                // the manager, in that order.
                resetDevice()
            }
            is ScaleEvent.DeviceFound -> {
                // Scanning for updates stops once a device is found.
                bleAddress = event.address
                stopDeviceUpdates()
            }
            is ScaleEvent.SoftwareVersion -> handleSoftwareVersion(event.version)
            is ScaleEvent.ScaleModel -> scaleModel = event.model
            is ScaleEvent.StateChanged -> {
                Logger.debug("state - %d", event.state)
                // The raw state number decides the action in onWeightStateChange.
                onWeightStateChange(event.state)
            }
            is ScaleEvent.DranevikBaseMeasurement -> {
                Logger.debug("Measurement " + event.data)
                handleDranevikBaseMeasurement(event.data)
            }
            is ScaleEvent.Measurement -> {
                Logger.debug("Measurement " + event.device)
                handleScaleXMeasurement(event)
            }
            is ScaleEvent.Disconnected -> {
                AnalyticsEvents.logDranevikBaseDisconnected(getApplication())
                // Disconnected and ConnectionError both start the same five-second reconnect
                // before the event is forwarded to observers.
                doDisconnectAndRestart(5)
                _eventLiveData.postValue(event)
            }
            is ScaleEvent.ConnectionError -> {
                Logger.error("Connection error: " + event.message)
                doDisconnectAndRestart(5)
                _eventLiveData.postValue(event)
            }
            ScaleEvent.Searching -> {
                _eventLiveData.postValue(event)
            }
            is ScaleEvent.DeviceInfo -> {
                // Device info is passed to the wrapper before observers are told, so they see the
                // wrapper already updated.
                dranevikBaseManagerWrapper.updateDeviceInfo(event.info)
                _eventLiveData.postValue(event)
            }
            is ScaleEvent.Unavailable -> {
                _eventLiveData.postValue(event)
            }
            else -> {}
        }

    }

    /**
     * The calls below are thin public pass-throughs to the manager, its wrapper and the sync
     * helper, and add no logic of their own.
     */
    fun clearDeviceData() {
        dranevikBaseManager.clearData()
    }

    fun syncRecordedMeasurements() {
        MeasurementSyncHelper.syncMeasurements(getApplication(), profileId)
    }

    fun disconnectWrapper() {
        dranevikBaseManagerWrapper.disconnectAll()
    }

    fun scanAndConnect() {
        viewModelScope.launch {
            dranevikBaseManagerWrapper.startScan()
        }
    }

    /**
     * Disconnects, waits delaySeconds (5 gives 5000 ms) and scans again; the wait runs in
     * viewModelScope, so clearing the view model during it cancels the rescan, and two quick error
     * events start two separate restarts.
     */
    private fun doDisconnectAndRestart(delaySeconds: Int) {
        viewModelScope.launch {
            Logger.debug("doDisconnectAndRestart")
            disconnectWrapper()
            delay(TimeUnit.SECONDS.toMillis(delaySeconds.toLong()))
            scanAndConnect()
        }
    }

    /**
     * A null statistic or a null firmware does nothing; otherwise the server version is saved only
     * when no version is stored yet, so an existing saved version is never replaced here.
     */
    fun handleStatistic(lgSolarisStatistic: DeviceStatistic?) {
        Logger.debug("statistic - %s", lgSolarisStatistic)
        if (lgSolarisStatistic?.firmware != null) {
            val savedFirmwareVersion = FirmwareFileStore.getSavedVersion(getApplication())
            val serverFirmwareVersion = FirmwareFileStore.parseVersion(lgSolarisStatistic.firmware)
            Logger.debug("locally saved firmware - %s, firmware from server - %s",
                savedFirmwareVersion,
                serverFirmwareVersion)
            if (savedFirmwareVersion == null) {
                FirmwareFileStore
                    .saveVersion(getApplication(), deviceSn, serverFirmwareVersion)
            }
        }
    }

    fun requestCurrentGoalUpdate() {
        CurrentGoalDao.updateCurrentGoal(getApplication(), profileId)
    }

    /**
     * Stops the scan before the base class clears, which also runs the closeable that cancels the
     * Factory's scope.
     */
    override fun onCleared() {
        disposeWrapper()
        super.onCleared()
    }

    /**
     * Exceptions inside the coroutine are logged by the handler; a missing profile or a
     * JSONException from either parse drops the reading without any event or state.
     */
    private fun handleDranevikBaseMeasurement(rawMeasurement: String) {
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            Logger.exception(exception, "An exception occurred during handling DranevikBase measurement")
        }
        viewModelScope.launch(errorHandler) {
            val profile = withContext(Dispatchers.IO) {
                ProfileProvider.getProfile(
                    getApplication<Application>(),
                    profileId
                )
            } ?: return@launch
            // The region is read before parsing but is used only on the guest path.
            val regionCode = RegionCodeHolder.getRegionIndex()
            val measurement = try {
                WeightMeasurementHelper.parseMeasurement(rawMeasurement, profile)
            } catch (e: JSONException) {
                return@launch
            }

            // The owner's measurements are saved, another user's are ignored, unassigned ones count as guest
            when {
                // With profile.userId 7 and measurement.userId 7 the reading is saved as the
                // owner's; 7 against 9 ignores it; a null on either side falls through to the
                // guest branch.
                measurement.userId != null && profile.userId != null && profile.userId == measurement.userId -> {
                    handleNormalMeasurement(measurement)
                }

                measurement.userId != null && profile.userId != null && profile.userId != measurement.userId -> {
                    Logger.debug("ignore that measurement. - %s", measurement)
                }

                else -> {
                    // The same raw string is parsed again, this time as a guest measurement,
                    // independently of the first parse.
                    val guestOrUser =
                        try {
                            WeightMeasurementHelper.parseGuestMeasurement(rawMeasurement)
                        } catch (e: JSONException) {
                            return@launch
                        }
                    handleGuestMeasurement(guestOrUser, regionCode)
                }
            }
        }
    }

    /**
     * An event without device data is ignored; otherwise a new converter turns the data, the
     * serial number and the profile into a measurement, and saves it on the IO dispatcher as an
     * owner reading.
     */
    private fun handleScaleXMeasurement(event: ScaleEvent.Measurement) {
        val scaleData = event.device
        val source = event.serialNumber
        if (scaleData != null) {
            val converter = QnMeasurementMapper()
            val errorHandler = CoroutineExceptionHandler { _, exception ->
                Logger.exception(exception, "Failed to save QBX weight measurement")
            }
            viewModelScope.launch(Dispatchers.IO + errorHandler) {
                val profile = ProfileProvider.getProfile(getApplication<Application>(), profileId)
                val measurement = converter.toMeasurement(scaleData, source, profile)
                saveNormalMeasurement(measurement)
            }
        }
    }

    /**
     * Guest readings get the same device stamping as owner readings, are stored through the guest
     * insert, and then post a state with the guest flag true and no scale code to
     * measurementResult, which feeds measurementState.
     */
    private suspend fun handleGuestMeasurement(measurement: Measurement, regionCode: Int) {
        Logger.debug("handleGuestMeasurement - %s", measurement)
        measurement.deviceId = deviceId
        measurement.deviceType = "BLEBASE"
        measurement.deviceAddress = bleAddress
        measurement.scaleCode = ScaleCode.fromCode(scaleModel)
        attachFirmwareVersion(measurement)
        // A fixed email marks the record as a guest's rather than the profile owner's.
        measurement.email = "guest@scale.example"
        measurement.isGuest = true
        // A weighing on the base: the app's own device's source.
        measurement.source = 0

        saveGuestMeasurement(measurement)
        val state = MeasurementState(
            measurement.weight,
            measurement.measureDate,
            measurement.userIndex,
            regionCode,
            true,
            null)
        measurementResult.postValue(state)
    }

    /**
     * No state is posted here; for owner readings measurementState changes only when
     * normalWeightMeasurementLiveData emits.
     */
    private suspend fun handleNormalMeasurement(measurement: Measurement) {
        Logger.debug("handleNormalMeasurement - %s", measurement)
        measurement.deviceId = deviceId
        measurement.deviceType = "BLEBASE"
        measurement.deviceAddress = bleAddress
        measurement.scaleCode = ScaleCode.fromCode(scaleModel)
        attachFirmwareVersion(measurement)
        measurement.isGuest = false
        measurement.source = 0

        saveNormalMeasurement(measurement)
    }

    /**
     * An unparsable version stops the work before the statistic is updated or the base's user id
     * is written.
     */
    private fun handleSoftwareVersion(softwareVersion: String?) {
        viewModelScope.launch {
            // The field is assigned before the null check, so an unparsable version clears any
            // earlier one and later measurements carry a null firmware.
            firmwareVersion = FirmwareFileStore.parseVersion(softwareVersion)
            if (firmwareVersion == null) return@launch
            // The version the base reports is its statistic's firmware, kept as its current one.
            handleStatistic(DeviceStatistic(profileId).apply { deviceId = deviceSn; firmware = softwareVersion })
            // The user id goes to the base only for supported versions, between startUserUpdate
            // and finishUserUpdate; it is the hash of the profile email, so the same email always
            // gives the same id.
            if (firmwareVersion?.isSupported() == true) {
                val userProfile = withContext(Dispatchers.IO) {
                    ProfileProvider.getProfile(
                        getApplication<Application>(),
                        profileId
                    )
                }
                dranevikBaseManager.startUserUpdate()
                dranevikBaseManager.setUserId(userProfile.email.hashCode())
                dranevikBaseManager.finishUserUpdate()
            }
        }
    }

    /**
     * The data is cleared before prepare and start, so the manager starts from empty data.
     */
    private fun resetDevice() {
        clearDeviceData()
        dranevikBaseManager.prepare()
        dranevikBaseManager.start()
    }

    private fun disconnectDranevikBase() {
        dranevikBaseManager.disconnect()
    }

    private fun stopDeviceUpdates() {
        dranevikBaseManager.stopUpdates()
    }

    /**
     * Guest readings are only inserted; unlike saveNormalMeasurement they are not sent to health
     * data or sync and do not update the profile.
     */
    private suspend fun saveGuestMeasurement(measurement: Measurement) {
        withContext(Dispatchers.IO) {
            WeightMeasurementsProvider.insertGuestMeasurement(
                getApplication<Application>(),
                profileId,
                measurement,
                true
            )
        }
    }

    /**
     * The provider returns the inserted measurement, and that returned object, not the argument,
     * is what health data, sync and the profile update receive.
     */
    private suspend fun saveNormalMeasurement(measurement: Measurement) {
        val updatedMeasurement = withContext(Dispatchers.IO) {
            WeightMeasurementsProvider.insertMeasurement(
                getApplication<Application>(),
                profileId, measurement
            )
        }
        ShealthDataHelper.WeightMeasurements.requestSaveWeightMeasurement(getApplication(),
            profileId,
            updatedMeasurement)

        MeasurementSyncHelper.syncMeasurement(getApplication(), profileId, updatedMeasurement)
        updateProfile(updatedMeasurement)
        // A sync for the whole profile is requested after the single-measurement sync above.
        WeightMeasurementsProvider.requestSync(getApplication(), profileId)

        // The daily activity uses the original measurement's date, and runs only when syncEnabled
        // is set.
        syncDailyActivity(measurement.measureDate.time)
        timelineManager.notifyEventChanged(null, 50)
    }

    /**
     * A null firmwareVersion stores null rather than a string.
     */
    private fun attachFirmwareVersion(measurement: Measurement) {
        measurement.firmwareVersion = firmwareVersion?.toString()
    }

    private fun disposeWrapper() {
        dranevikBaseManagerWrapper.stopScan()
    }

    /**
     * A profile passed in skips the IO read; with the default null the profile is loaded first.
     */
    private suspend fun updateProfile(measurement: Measurement?, profile: Profile? = null) {
        val userProfile = profile ?: withContext(Dispatchers.IO) {
            ProfileProvider.getProfile(
                getApplication<Application>(),
                profileId
            )
        }
        profileUpdateHelper.updateProfileWeight(measurement, userProfile)
    }

    /**
     * The list is saved in order on the IO dispatcher; a null list does nothing, and an exception
     * logs and stops the remaining items, since one coroutine handles the whole list.
     */
    fun addStoredQbxMeasurements(storedMeasurements: List<Measurement>?) {
        val storedMeasurementErrorHandler = CoroutineExceptionHandler { _, exception ->
            Logger.exception(exception, "Failed to save stored QBX measurement")
        }
        viewModelScope.launch(Dispatchers.IO + storedMeasurementErrorHandler) {
            storedMeasurements?.forEach {
                if (it.isGuest) {
                    saveGuestMeasurement(it)
                } else {
                    saveNormalMeasurement(it)
                }
            }
        }
    }

    fun resetDranevikBase() {
        dranevikBaseManager.reset()
    }

    /**
     * A null measurement gives the four-entry placeholder list instead of a real one.
     */
    private suspend fun getMeasurements(
        measurement: Measurement?,
        regionCode: Int
    ): List<MetricHolder<out Number>> {
        return if (measurement != null) {
            buildBodyCompositionList(measurement, regionCode)
        } else {
            buildEmptyBodyCompositionList()
        }
    }

    /**
     * Entries appear in a fixed order (BMI, body fat, body age or metabolic age, visceral fat),
     * and each value is compared with the previous stored measurement.
     */
    private suspend fun buildBodyCompositionList(
        measurement: Measurement,
        regionCode: Int
    ): List<MetricHolder<out Number>> {
        val data = ArrayList<MetricHolder<out Number>>()
        // The lookup is keyed on this measurement's date; when no earlier one exists,
        // previousMeasurement is null and every comparison gets a null previous value.
        val previousMeasurement = withContext(Dispatchers.IO) {
            WeightMeasurementsProvider.getPreviousMeasurement(
                getApplication<Application>(),
                profileId, measurement.measureDate.time, null
            )
        }
        val scaleCode = measurement.scaleCode
        val bmi = getBmiFromMeasurement(measurement)
        val shouldDisplayWeight =
            !PregnancyModeProvider.isPregnancyModeEnabled(getApplication<Application>(), profileId)
        // The BMI from getBmiFromMeasurement is listed only when
        // it is at least 5 and pregnancy mode is off, so a BMI of 4.9 or a null BMI adds no entry.
        if (bmi != null && bmi >= 5 && shouldDisplayWeight) {
            val prevBmi = if (previousMeasurement != null) {
                getBmiFromMeasurement(previousMeasurement)
            } else null
            // With no previous measurement, prevBmi is null and is passed to compareFloats as
            // null.
            val comparisonResult = ComparisonUtils.compareFloats(prevBmi, bmi)

            data.add(MetricHolder.Bmi(bmi, comparisonResult))
        }
        // The comparison gets a null previous value when there is no earlier measurement or it had
        // no body fat.
        if (measurement.bodyFat != null) {
            val comparisonResult = ComparisonUtils.compareDoubles(previousMeasurement?.bodyFat, measurement.bodyFat)
            data.add(MetricHolder.BodyFat(measurement.bodyFat, comparisonResult, scaleCode))
        }
        // Body age takes precedence: with bodyAge 30 and metabolicAge 28 only the BodyAge entry is
        // added, and metabolic age is listed only when body age is null.
        if (measurement.bodyAge != null) {
            // The previous body age becomes a Float so that compareFloats can compare it with the
            // current one.
            val prevBodyAge =
                if (previousMeasurement != null && previousMeasurement.bodyAge != null)
                    java.lang.Float.valueOf(
                        previousMeasurement.bodyAge!!
                            .toFloat()
                    )
                else
                    null
            val comparisonResult =
                ComparisonUtils.compareFloats(prevBodyAge, measurement.bodyAge!!.toFloat())
            data.add(
                MetricHolder.BodyAge(measurement.bodyAge,
                    regionCode,
                    comparisonResult,
                    scaleCode)
            )
        } else if (measurement.metabolicAge != null) {
            val comparisonResult = ComparisonUtils.compareIntegers(previousMeasurement?.metabolicAge, measurement.metabolicAge)
            data.add(MetricHolder.MetabolicAge(measurement.metabolicAge, comparisonResult))
        }
        // Visceral fat is added only when present, so a reading without it gives a shorter list.
        if (measurement.visceralFat != null) {
            val comparisonResult = ComparisonUtils.compareDoubles(previousMeasurement?.visceralFat, measurement.visceralFat)
            data.add(MetricHolder.VisceralFat(measurement.visceralFat, comparisonResult))
        }
        return data
    }

    /**
     * A stored BMI wins; otherwise one is calculated from weight and height when the helper allows
     * it, and the result is null when neither applies.
     */
    private fun getBmiFromMeasurement(measurement: Measurement): Float? {
        var bmi = measurement.bmi
        if (bmi == null && WeightMeasurementHelper.canCalculateBmi(measurement)) {
            bmi = WeightMeasurementHelper.calculateBmi(measurement.weight!!.toFloat(), measurement.height!!.toInt())
        }
        return bmi
    }

    /**
     * All four placeholders use NotAvailable, and metabolic age stands in the age slot, never body
     * age.
     */
    private fun buildEmptyBodyCompositionList(): List<MetricHolder<out Number>> {
        val notAvailable = ComparisonResult.NotAvailable
        return listOf(
            MetricHolder.Bmi(null, notAvailable),
            MetricHolder.BodyFat(null, notAvailable, null),
            MetricHolder.MetabolicAge(null, notAvailable),
            MetricHolder.VisceralFat(null, notAvailable)
        )
    }

    /**
     * Each create call reads the serial and device id from their stores and builds a new set of
     * collaborators, so separate view models share none of them.
     */
    class Factory(
        private val parentScope: CoroutineScope,
        private val application: Application,
        private val syncEnabled: Boolean,
        private val profileId: Long,
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val deviceSn = DeviceSnStore.getDeviceSn(application, profileId)
            val deviceId = DeviceIdStore.getDeviceId(application, profileId)
            // The holders run in a scope of the view model's own, cancelled when it is cleared:
            // parentScope ends with a rotation that the view model outlives.
            val scope = MainScope()
            val lastWeightWrapper =
                LastWeightWrapper(scope, application, profileId)
            val dranevikBaseStatisticDataWrapper =
                DeviceStateHolder(scope, application, profileId, deviceSn)
            val dranevikBaseManager = DranevikBaseManager(application)
            val dranevikBaseWrapper =
                DranevikBaseManagerWrapper(application, profileId)
            val profileWeightUpdater = ProfileUpdateHelper(
                application,
                profileId)
            val dailyActivityCompletionHelper =
                DailyActivityCompletionHelper(
                    application,
                    profileId)
            val timelineManager = TimelineManager(application, profileId)

            // The closeable cancels the MainScope when the view model is cleared; the cast to T
            // assumes this view model is the class being requested.
            return DashboardWeightViewModel(
                application,
                dailyActivityCompletionHelper,
                deviceId,
                deviceSn,
                syncEnabled,
                lastWeightWrapper,
                profileWeightUpdater,
                dranevikBaseStatisticDataWrapper,
                dranevikBaseManager,
                dranevikBaseWrapper,
                profileId,
                timelineManager
            ).apply { addCloseable { scope.cancel() } } as T
        }
    }

    /**
     * A disabled sync flag skips daily activity completion altogether.
     */
    private suspend fun syncDailyActivity(time: Long) {

        if (syncEnabled) {
            dailyActivityCompletionHelper.completeActivity(Dispatchers.IO, time, "WEIGHT")
        }

    }

    /**
     * A state of 6 disconnects the base, 12 resets it, and every other value is ignored.
     */
    private fun onWeightStateChange(state: Int) {
        if (state != 6) {
            if (state == 12) {
                resetDranevikBase()
            }
        } else {
            disconnectDranevikBase()
        }
    }

    /**
     * This getter also builds a fresh chain on every access, so measurementState and
     * currentGoalLiveData each observe their own copy. The region is the locale's
     * (RegionCodeHolder). The profile is updated before the state is emitted.
     */
    private val normalWeightMeasurementLiveData: LiveData<MeasurementState>
        get() = lastWeightMeasurementLiveDataWrapper.get().switchMap { measurement ->
            liveData {
                // The profile is read once here and reused by updateProfile below, so it is not
                // loaded a second time.
                val profile = withContext(Dispatchers.IO) {
                    ProfileProvider.getProfile(
                        getApplication<Application>(),
                        profileId
                    )
                }
                // The region comes from RegionCodeHolder on every emission, not from the
                // measurement.
                val regionCode = RegionCodeHolder.getRegionIndex()
                // The guest flag is false, and a null measurement gives nulls in every field
                // except region and the placeholder list.
                val weightResult = MeasurementState(
                    measurement?.weight,
                    measurement?.measureDate,
                    measurement?.userIndex,
                    regionCode,
                    false,
                    measurement?.scaleCode,
                    getMeasurements(measurement, regionCode),
                )
                // The measurement may be null here, and it is still passed to updateProfileWeight
                // with the loaded profile.
                updateProfile(measurement, profile)
                emit(weightResult)
            }
        }
}
