/*
 * Loads the user's latest blood pressure, weight, temperature, SpO2 and glucose readings and the
 * claimable guest weights on the IO dispatcher, then posts each to its own LiveData. The
 * on…Measurement methods pass a loaded value on to MeasurementCardsHolder, whose cards are
 * homeItems; claims, invitations and the Bluetooth state go to the same holder. Content observers
 * on five user URIs reload everything on any change until onCleared unregisters them.
 * Charging-state requests go to the cuff through MobileDeviceFactory and depend on two flags the
 * caller sets. The pager state is published again as a fresh copy of the page list on each
 * selection.
 */
package unnamed

import android.app.Application
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.bluetooth.BluetoothManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.daos.UserDao
import com.ixtatia.android.daos.WeightDao
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.provider.BloodGlucoseCache
import com.ixtatia.android.provider.ClaimMeasurementDao
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.SaturationContentHelper
import com.ixtatia.android.provider.TemperatureContentHelper
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home dashboard of one user: the last measurement of each kind read from the local database,
 * the cards they fill (MeasurementCardsHolder), guest measurements to claim, a doctor's invitation,
 * and the pages of the dashboard pager, one per kind of device.
 */
class HomeViewModel(
    application: Application,
    private val glucometerStorage: GlucometerSettingsStorage,
    private val userId: Long
) : AndroidViewModel(application), RoundedValue {

    /**
     * The holder learns once whether the device has a Bluetooth adapter at all; a missing
     * BluetoothManager or adapter gives false.
     */
    private val cardsHolder = MeasurementCardsHolder(
        ContextCompat.getSystemService(application, BluetoothManager::class.java)?.adapter != null
    )
    private val deviceCommands = MobileDeviceFactory(application)
    /**
     * chargingUpdatesWanted and bluetoothEnabled must both be true before
     * updateBluetoothDeviceState asks the cuff again.
     */
    private var chargingUpdatesWanted = false
    private var bluetoothEnabled = false
    private var invitation: SimpleDoctorInvitation? = null

    /** Every page in its place; the blood pressure page and the one that adds a device show at once. */
    private val screens = DashboardScreenType.values().map {
        DashboardScreen(it, it == DashboardScreenType.BloodPressure || it == DashboardScreenType.AddDevice)
    }

    /**
     * Holds nothing until the first selectDashboardScreen call.
     */
    private val screensState = MutableLiveData<DashboardScreensPagerWrapper>()
    val dashboardScreens: LiveData<DashboardScreensPagerWrapper> = screensState

    /**
     * This is the holder's own LiveData, exposed as is, so every holder update reaches observers
     * of homeItems.
     */
    val homeItems: LiveData<List<MeasurementCard>> = cardsHolder.getCards()

    private val bp = MutableLiveData<LastMeasurementData<BpLastMeasurementValue>>()
    val bpMeasurement: LiveData<LastMeasurementData<BpLastMeasurementValue>> = bp
    private val weight = MutableLiveData<LastMeasurementData<WeightLastMeasurementValue>>()
    val weightMeasurement: LiveData<LastMeasurementData<WeightLastMeasurementValue>> = weight
    private val temperature = MutableLiveData<LastMeasurementData<TempLastMeasurementValue>>()
    val temperatureMeasurement: LiveData<LastMeasurementData<TempLastMeasurementValue>> = temperature
    private val saturation = MutableLiveData<LastMeasurementData<Spo2LastMeasurementValue>>()
    val saturationMeasurement: LiveData<LastMeasurementData<Spo2LastMeasurementValue>> = saturation
    private val glucose = MutableLiveData<LastMeasurementData<BGLastMeasurementValue>>()
    val glucoseMeasurement: LiveData<LastMeasurementData<BGLastMeasurementValue>> = glucose
    private val claims = MutableLiveData<List<SimplifiedClaimMeasurement>>()
    val claimMeasurements: LiveData<List<SimplifiedClaimMeasurement>> = claims

    /** A blood pressure or weight reading (the home page measures them), or the sync state of a temperature, glucose or SpO2 reading (written after the reading), stored, changed or removed for this user loads the cards again. */
    private val measurementsChanged = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // The handler runs onChange on the main thread, and any change reloads all five kinds and
        // the claims, not just the kind that changed.
        override fun onChange(selfChange: Boolean) = loadMeasurements()
    }

    init {
        // The first load happens at start, so the LiveData have values even if no change ever
        // arrives.
        loadMeasurements()
        // notifyForDescendants is true, so a change to any URI below the user's list also fires,
        // such as one for a single reading.
        application.contentResolver.registerContentObserver(MeasurementHelper.BloodPressure.buildMeasurementsUri(userId), true, measurementsChanged)
        application.contentResolver.registerContentObserver(MeasurementHelper.Weight.buildMeasurementsUri(userId), true, measurementsChanged)
        application.contentResolver.registerContentObserver(TemperatureContentHelper.syncStatusUri(userId), true, measurementsChanged)
        application.contentResolver.registerContentObserver(BloodGlucoseCache.syncStatusUri(userId), true, measurementsChanged)
        application.contentResolver.registerContentObserver(SaturationContentHelper.syncStatusUri(userId), true, measurementsChanged)
    }

    override fun onCleared() {
        // One call removes the shared observer from all five URIs it was registered on.
        getApplication<Application>().contentResolver.unregisterContentObserver(measurementsChanged)
    }

    /** Shows the given page, or without one the page shown before, else the first visible. */
    fun selectDashboardScreen(type: DashboardScreenType?) {
        // A selected page stays visible from then on, because nothing here hides a page again.
        // Every enum value has a screen, so first always finds one.
        type?.let { selected -> screens.first { it.type == selected }.isVisible = true }
        // Example: called with null after BloodPressure was shown, the current page stays
        // BloodPressure. Called with null before any state exists, the current page is the first
        // visible page in enum order.
        val current = type ?: screensState.value?.currentScreenType ?: screens.first { it.isVisible }.type
        // Each page is copied, so a later change to isVisible in screens never alters a list
        // already posted.
        screensState.value = DashboardScreensPagerWrapper(current, screens.map { it.copy() })
    }

    fun onBpMeasurement(measurement: LastMeasurementData<BpLastMeasurementValue>) {
        // With no reading yet the value is null and the holder is not called, so the card keeps
        // what it showed. The four methods below do the same for their kinds.
        if (measurement.lastMeasurementValue != null) cardsHolder.updateBpCard(measurement)
    }

    fun onWeightMeasurement(measurement: LastMeasurementData<WeightLastMeasurementValue>) {
        if (measurement.lastMeasurementValue != null) cardsHolder.updateWeightCard(measurement)
    }

    fun onTemperatureMeasurement(measurement: LastMeasurementData<TempLastMeasurementValue>) {
        if (measurement.lastMeasurementValue != null) cardsHolder.updateTemperatureCard(measurement)
    }

    fun onSaturationMeasurement(measurement: LastMeasurementData<Spo2LastMeasurementValue>) {
        if (measurement.lastMeasurementValue != null) cardsHolder.updateSpo2Card(measurement)
    }

    fun onGlucoseMeasurement(measurement: LastMeasurementData<BGLastMeasurementValue>) {
        if (measurement.lastMeasurementValue != null) cardsHolder.updateGlucoseCard(measurement)
    }

    fun onClaimMeasurements(measurements: List<SimplifiedClaimMeasurement>) {
        cardsHolder.updateClaimMeasurements(measurements)
    }

    /** Reads the guest measurements of the last day that are neither claimed nor dismissed. */
    fun refreshGuestUsers() {
        viewModelScope.launch {
            // The database read runs on IO, and the launch resumes on the main dispatcher of
            // viewModelScope, so the value is set directly rather than posted.
            claims.value = withContext(Dispatchers.IO) { loadClaims() }
        }
    }

    /** Claims the guest measurement for this user; the list is read again afterwards. */
    fun claimMeasurement(measurement: SimplifiedClaimMeasurement) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The user's email is read again for every claim and passed along with the
                // measurement id.
                val email = UserDao(getApplication()).getUserById(userId).email
                ClaimMeasurementDao.updateClaimMeasurement(getApplication(), userId, measurement.id, email)
            }
            // This runs only after the IO block returns, so the list is read after the claim was
            // written.
            refreshGuestUsers()
        }
    }

    fun dismissClaimMeasurements(measurements: List<SimplifiedClaimMeasurement>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // All ids go in one call, and then the list is read again, as after a claim.
                ClaimMeasurementDao.dismissClaimMeasurements(getApplication(), userId, measurements.map { it.id })
            }
            refreshGuestUsers()
        }
    }

    /** A doctor's invitation to answer, or none. */
    fun updateInvitation(invitation: SimpleDoctorInvitation?) {
        this.invitation = invitation
        // The second argument is true exactly when an invitation is given; dismissInvitation
        // passes null, so it is false.
        cardsHolder.updateClaimDetails(invitation, invitation != null)
    }

    /** Asks the cloud again for an invitation not answered yet; it comes as the DoctorInvitationNotifications broadcast. */
    fun refreshInvitation() {
        // This only enqueues work for the worker, and nothing comes back through this call.
        AsyncReceiverWorker.enqueue(getApplication(), AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_INVITATIONS, userId))
    }

    fun dismissInvitation() = updateInvitation(null)

    /** Bluetooth off shows the card that turns it on. */
    fun setBluetoothEnabled(enabled: Boolean) {
        bluetoothEnabled = enabled
        cardsHolder.setCardEnabled(enabled)
    }

    /** Asks the cuff for its charging state; it answers with a DEVICE_INFO broadcast. */
    fun startChargingStatusUpdates() {
        chargingUpdatesWanted = true
        // Each call sends one request and is not a subscription. stopChargingStatusUpdates only
        // clears the flag, so later updateBluetoothDeviceState calls stop asking.
        deviceCommands.getChargingStatus()
    }

    fun stopChargingStatusUpdates() {
        chargingUpdatesWanted = false
    }

    /** Asks the cuff for its state again when the charging state is wanted and Bluetooth is on. */
    fun updateBluetoothDeviceState() {
        // Example: if updates are wanted but Bluetooth is off, nothing is sent; after
        // setBluetoothEnabled(true), the next call asks once.
        if (chargingUpdatesWanted && bluetoothEnabled) {
            deviceCommands.getChargingStatus()
        }
    }

    private fun loadMeasurements() {
        viewModelScope.launch {
            val app = getApplication<Application>()
            withContext(Dispatchers.IO) {
                // A profile with no weight unit gives 0; loadClaims applies the same default.
                val weightUnit = ProfileProvider.getProfileForUser(app, userId).weightUnit ?: 0
                val temperatureUnit = HtpSettingsStorage(app).getTemperatureUnit()
                val glucoseUnit = glucometerStorage.getGlucoseUnit()
                val lastBp = MeasurementHelper.BloodPressure.getLastMeasurement(app, userId)
                val lastWeight = WeightDao(app).getLatestMeasurement(userId)
                val lastTemperature = TemperatureDao(app).getTemperatureMeasurement(userId, false)
                val lastSaturation = SaturationDao(app).getLastMeasurement(userId)
                val lastGlucose = GlucoseDao(app).getMeasurement(userId)
                // With no reading, both the time and the value are null; otherwise the time is the
                // reading's date in epoch milliseconds.
                bp.postValue(LastMeasurementData(lastBp?.measureDate?.time, lastBp?.let {
                    BpLastMeasurementValue(it.sys, it.dia, it.pulse, null, temperatureUnit, null)
                }))
                weight.postValue(LastMeasurementData(lastWeight?.measureDate?.time, lastWeight?.let {
                    WeightLastMeasurementValue(it.weight, it.source, it.bmi, it.water, it.bodyFat, it.scaleCode)
                }, weightUnit))
                temperature.postValue(LastMeasurementData(lastTemperature?.date, lastTemperature?.let {
                    // The value is rounded for the chosen unit by RoundedValue's roundValue and
                    // then widened back to Double.
                    TempLastMeasurementValue(roundValue(it.temperature.toFloat(), temperatureUnit).toDouble())
                }, temperatureUnit.unitStringResource))
                saturation.postValue(LastMeasurementData(lastSaturation?.date, lastSaturation?.let {
                    Spo2LastMeasurementValue(it.saturation.toInt(), it.heartRate)
                }))
                glucose.postValue(LastMeasurementData(lastGlucose?.measureDate, lastGlucose?.let {
                    // Glucose is converted to the chosen unit here, and the unit's string resource
                    // goes with it.
                    BGLastMeasurementValue(GlucoseHistoryViewModel.inUnit(it.glucose, glucoseUnit), it.mealTimeRelation)
                }, glucoseUnit.unitStringResource))
                // postValue is used because this runs on the IO thread, and the claims are posted
                // in the same pass as the readings.
                claims.postValue(loadClaims())
            }
        }
    }

    /**
     * The database reads here block, so callers must run this off the main thread; both callers
     * do, inside withContext(Dispatchers.IO).
     */
    private fun loadClaims(): List<SimplifiedClaimMeasurement> {
        val app = getApplication<Application>()
        val weightUnit = ProfileProvider.getProfileForUser(app, userId).weightUnit ?: 0
        return ClaimMeasurementDao.getRecentGuestMeasurements(app, userId).mapNotNull { claim ->
            // A guest's blood pressure (its diastolic in data2) was sent to the guest: no weight to claim.
            if (!claim.data2.isNullOrEmpty()) return@mapNotNull null
            // A missing or non-numeric data1 drops the entry: "72.5" becomes 72.5f, while "abc" is
            // skipped.
            val weightKg = claim.data1?.toFloatOrNull() ?: return@mapNotNull null
            // A guest with no name gets an empty string.
            SimplifiedClaimMeasurement(claim.id, weightKg, claim.time, claim.fullName ?: "", weightUnit, null)
        }
    }

    /**
     * Takes what the fragment has at hand; the view model loads in its own scope, which outlives the
     * fragment's view, and needs neither the receiver nor the subscription state.
     */
    class Factory(
        private val application: Application,
        private val disconnectionReceiver: DisconnectionReceiver,
        private val glucometerStorage: GlucometerSettingsStorage,
        private val scope: CoroutineScope,
        private val userId: Long,
        private val isSubscribed: Boolean
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * create ignores modelClass and always builds a HomeViewModel, so this factory may only be
         * used to obtain that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeViewModel(application, glucometerStorage, userId) as T
    }
}
