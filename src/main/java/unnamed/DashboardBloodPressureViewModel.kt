/*
 * Drives a blood pressure device from the dashboard. Status codes from the device start scanning,
 * and measurement and reset commands go straight to the device factory. Battery level and device
 * id are written through the statistic helper on the view model scope. To scan, the code picks a
 * device name from the stored device info and the current profile state, then asks the factory to
 * scan and connect. When the view model is cleared, the measurement service is stopped.
 */
package unnamed

import android.app.Application
import android.os.Handler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.provider.StatisticProviderHelper
import com.ixtatia.android.utils.logger.DranevikLogger
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory
import kotlinx.coroutines.launch

class DashboardBloodPressureViewModel(
    application: Application,
    private val handler: Handler,
    private val userId: Long,
    private val mobileDeviceFactory: MobileDeviceFactory,
    private val isSubscribed: Boolean,
    private val logger: DranevikLogger,
    private val statisticHelper: DranevikArm2StatisticHelper
) : ProfileViewModel(application) {

    /**
     * Starts false and is replaced in init by the subscription flag once that coroutine runs.
     */
    private var dataLoaded = false
    /**
     * Starts true but is overwritten in init with this user's location setting.
     */
    private var initialized = true

    /**
     * Both setters run inside a launched coroutine, so right after construction the fields may
     * still hold their defaults.
     */
    init {
        viewModelScope.launch {
            setInitialized(SettingsProviderHelper.isLocationAllowed(application, userId))
            setDataLoaded(isSubscribed)
        }
    }

    private fun startScan() {
        // scanAndConnect only launches a coroutine, so this log entry is written without waiting
        // for the connect request.
        scanAndConnect()
        logger.logScanStarted()
    }

    private fun stopScan() {
        logger.logScanStopped()
    }

    private fun resetScan() {
        logger.logScanReset()
    }

    fun startMeasurement() {
        mobileDeviceFactory.startMeasurement()
    }

    fun stopMeasurement() {
        mobileDeviceFactory.stopMeasurement()
    }

    fun resetDevice() {
        mobileDeviceFactory.resetDevice()
    }

    fun clearHistory() {
        logger.logHistoryCleared()
    }

    fun disconnect() {
        logger.logDisconnected()
    }

    override fun onCleared() {
        MobileDeviceFactory.stopMeasurementService(getApplication())
    }

    /**
     * Codes 0 and 2 both start a scan, 6 stops it and 8 resets it. Any other code, for example 4,
     * is ignored.
     */
    fun onStatusChanged(status: Int) {
        when (status) {
            0,
            2 -> startScan()

            6 -> stopScan()

            8 -> resetScan()
        }
    }

    fun setBatteryLevel(batteryLevel: Int) {
        // Runs on viewModelScope, so a pending write is cancelled when the view model is cleared.
        viewModelScope.launch {
            statisticHelper.setBatteryLevel(batteryLevel)
        }
    }

    fun setDeviceId(deviceId: String?) {
        viewModelScope.launch {
            statisticHelper.setDeviceId(deviceId)
        }
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    /**
     * Logs first, then requests a statistic update before requesting the statistic for this user
     * and device id.
     */
    fun saveDeviceId(deviceId: String?) {
        logger.logDeviceId(deviceId)

        StatisticProviderHelper.requestStatisticUpdate(getApplication(), userId, deviceId)
        StatisticProviderHelper.requestStatistic(getApplication(), userId, deviceId)
    }

    private fun scanAndConnect() {
        viewModelScope.launch {
            val deviceInfo = DeviceInfoStore.get(getApplication()).deviceInfo
            val arm1Name = "DranevikARM"
            val arm2Name = "DranevikARM 2"
            // Only model "A100" scans for the first-generation name; any other model, or no stored
            // device, scans for "DranevikARM 2".
            val deviceNameToScan = (if (deviceInfo?.model == "A100") arm1Name else arm2Name)
            // If there is no profile state yet, no scan is requested at all.
            val state = state.value
            if (state != null) {
                // A missing weight unit counts as 0. Any nonzero unit always scans for
                // "DranevikARM", whatever the model. For example, model "B100" with unit 0 scans
                // "DranevikARM 2", while the same model with unit 1 scans "DranevikARM".
                val deviceName: String = if ((state.weightUnit ?: 0) == 0) deviceNameToScan else arm1Name
                mobileDeviceFactory.scanAndConnect(handler, deviceName, deviceInfo?.uuid)
            }
        }
    }

    class Factory(
        private val application: Application,
        private val userId: Long,
        private val handler: Handler,
        private val isSubscribed: Boolean
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Ignores modelClass and casts unchecked. Each call builds a fresh logger, device factory
         * and statistic helper for this user.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val logger = DranevikLogger(application)
            val bpDeviceFactory = MobileDeviceFactory(application)
            val statisticHelper = DranevikArm2StatisticHelper(application, userId)
            return DashboardBloodPressureViewModel(
                application,
                handler,
                userId,
                bpDeviceFactory,
                isSubscribed,
                logger,
                statisticHelper
            ) as T
        }
    }
}
