/*
 * Runs a foreground service that drives a Bluetooth scale through QNBleApi. It scans, accepts only
 * devices passing isDranevikBase, and then connects for onboarding, factory reset or measurement,
 * or just reports the address, depending on the action mode passed to onStartCommand. SDK
 * callbacks arrive through three nested listener classes that hold the service weakly and forward
 * to private handlers. Those handlers update connectionState, currentDevice and serialNumber and
 * report each event through QBXServiceBroadcastManager. Stop-scan, reset and disconnect commands
 * arrive over a local broadcast receiver registered in onCreate, and onDestroy detaches every
 * listener and that receiver.
 */
package com.ixtatia.android.qbx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseAppNotificationAssistant
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import com.qn.device.out.QNBleApi
import com.qn.device.out.BleDevice
import com.qn.device.out.ScaleData
import com.qn.device.out.ScaleStoreData
import com.qn.device.out.QNUser
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.ConnectionStateListener
import unnamed.DeviceEventListener
import unnamed.ScanListener
import unnamed.Logger
import unnamed.MeasurementHistoryStore
import unnamed.OnboardingEventHandler
import unnamed.OnboardingState
import unnamed.QnScaleDataMapper
import unnamed.QnMeasurementMapper
import unnamed.QnUserBuilder
import unnamed.ScaleMessages
import unnamed.ScaleSettings
import unnamed.SessionUtils
import unnamed.Profile
import unnamed.QBXConfigProvider
import unnamed.QnConfiguration
import unnamed.WifiConfigMapper
import unnamed.connectWithConfig
import unnamed.disconnect
import unnamed.factoryReset
import unnamed.isDranevikBase
import unnamed.startScan
import unnamed.stopScan

class QBXService : LifecycleService() {

    /**
     * Falls back to 0L when the application has no current user, so every configuration and
     * profile lookup below still gets a value.
     */
    private val userId by lazy { MvpApplication.get(this).getCurrentUserId() ?: 0L }

    private val scaleAddressMapper = QnMeasurementMapper()

    private val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(this) }

    /**
     * Configured on first access, and that access reads the user profile through getScaleSettings.
     * The first use of the SDK therefore also triggers the first ProfileProvider lookup.
     */
    private val qnBleApi: QNBleApi by lazy {
        QNBleApi.getInstance(this).apply {
            getSdkConfig().apply {
                setOnlyScreenOn(false)
                setAllowDuplicates(false)
                setScanDuration(0)
                setNotifyEnabled(false)
                setTimeoutSec(getScaleSettings().configValue())
            }
        }
    }

    /**
     * The lazy delegates let fields reference ones declared later, such as broadcastManager and
     * qbxManager, without depending on declaration order.
     */
    private val dataHandler: OnboardingEventHandler by lazy { OnboardingEventHandler(OnboardingState(), broadcastManager) }

    private val scaleController: QnUserBuilder by lazy { QnUserBuilder(qnBleApi) }

    private val dataManager: WifiConfigMapper by lazy { WifiConfigMapper(qbxManager) }

    /**
     * Builds every QnConfiguration used by the three connect paths from qbxManager, dataManager
     * and scaleController.
     */
    private val measurementUseCase: QBXConfigProvider by lazy { QBXConfigProvider(this, qbxManager, dataManager, scaleController) }

    private val storedScaleHelper: QnScaleDataMapper by lazy { QnScaleDataMapper() }

    private val broadcastManager: QBXServiceBroadcastManager by lazy { QBXServiceBroadcastManager(this) }

    private val qbxManager: QBXManager by lazy { QBXManager(this) }

    private var currentDevice: BleDevice? = null

    private val discoverListener: DiscoverListener by lazy { DiscoverListener(this) }

    private val connectionListener: ConnectionListener by lazy { ConnectionListener(this) }

    private val measurementListener: MeasurementListener by lazy { MeasurementListener(this) }

    private var scaleInitialized: Boolean = false

    /**
     * Holds one of the SCALE_STATE_* values. Only the connection callbacks write it, and
     * connectForMeasurement, resetScale and onStartCommand read it to decide what to do.
     */
    private var connectionState: Int = SCALE_STATE_DISCONNECTED
    /**
     * Guards startScan against starting a second scan. stopScan clears it at once, before its
     * coroutine runs, so a startScan right after a stopScan goes through.
     */
    private var scanning = false
    /**
     * Cached profile; getUserProfile fills it lazily.
     */
    private var userProfile: Profile? = null

    // Command fields
    private var actionMode: Int? = null
    /**
     * Passed to connectForOnboarding; like actionMode, it is replaced on each onStartCommand that
     * carries extras.
     */
    private var selectedMode: Int? = null
    /**
     * Filled by onSnReadComplete and then attached to live measurements, stored measurements and
     * the reset-success report.
     */
    private var serialNumber: String? = null //Define user's SN

    /**
     * Registers the discovery listener before each scan so results reach onDeviceDiscovered. A
     * non-zero result code is reported as an error message.
     */
    private fun startScan() {
        if (!scanning) {
            lifecycleScope.launch {

                scanning = true
                qnBleApi.setBleDeviceDiscoveryListener(discoverListener)
                val result = qnBleApi.startScan()

                val code = result.code
                val message = result.message

                Logger.debug("QBxTest scanResult [%s] [%s]", code, message)

                if (code != 0) {
                    broadcastManager.sendError(message)
                }
            }
        }
    }

    private fun stopScan() {
        scanning = false
        lifecycleScope.launch {

            val result = qnBleApi.stopScan()

            val resultCode = result.code
            val message = result.message

            Logger.debug("QBxTest stopScan code [%s] message [%s]", resultCode, message)
        }
    }

    /**
     * Lets disconnect decide whether the service also ends, as chosen by the disconnect command's
     * extra.
     */
    private fun stopServiceIfNeeded(stopService: Boolean) {
        if (stopService) {
            stopSelf()
        }
    }

    /**
     * Detaches all three SDK listeners and the command receiver so no callback or broadcast
     * reaches this service after onDestroy. It also clears the in-memory measurement history.
     */
    private fun releaseResources() {
        stopScan()
        MeasurementHistoryStore.clear()
        qnBleApi.setDataListener(null)
        qnBleApi.setBleDeviceDiscoveryListener(null)
        qnBleApi.setBleConnectionChangeListener(null)
        localBroadcastManager.unregisterReceiver(commandReceiver)
    }

    /**
     * Skips the connect when connectionState is already connected. The onboarding and reset paths
     * below make no such check.
     */
    private fun connectForMeasurement(device: BleDevice) {
        if (connectionState == SCALE_STATE_CONNECTED) {
            Logger.debug("Already connected to QBX, returning...")
            return
        }

        lifecycleScope.launch {
            // A measurement connection uses the non-onboarding configuration with no selected
            // mode.
            val configuration = requestMeasurementFor(false, null)
            val result = qnBleApi.connectWithConfig(device, configuration)

            val code = result.code
            val message = result.message

            Logger.debug("QBxTest connectWspDevice code[%s] message[%s]", code, message)

            if (code != 0) {
                broadcastManager.sendError(message)
            }
        }
    }

    /**
     * Unlike the other paths, the configuration is handed to dataHandler before connecting, so
     * onboarding events from onScaleEvent are interpreted against it.
     */
    private fun connectForOnboarding(device: BleDevice, selectedMode: Int?) {
        lifecycleScope.launch {
            val configuration = requestMeasurementFor(true, selectedMode)
            // A new user cannot be added once the scale holds 8 users
            if (configuration.isNewUser() && device.precision == 8) {
                broadcastManager.sendAction(MESSAGE_MAXIMUM_USER)
                return@launch
            }
            dataHandler.setConfiguration(configuration)
            val result = qnBleApi.connectWithConfig(device, configuration)

            val code = result.code
            val message = result.message

            Logger.debug("QBxTest connectWspDevice code[%s] message[%s]", code, message)

            if (code != 0) {
                broadcastManager.sendError(message)
            }
        }
    }

    /**
     * Connects with the plain configuration; the reset itself happens later in resetScale, once a
     * COMMAND_SCALE_RESET broadcast arrives while connected. Connect failures are only logged
     * here, not broadcast.
     */
    private fun connectForReset(device: BleDevice) {
        lifecycleScope.launch {
            val configuration = requestMeasurementFor(false, null)
            val result = qnBleApi.connectWithConfig(device, configuration)

            val code = result.code
            val message = result.message

            Logger.debug("QBxTest connectForReset code[%s] message[%s]", code, message)
        }
    }

    /**
     * Disconnects only if a device is remembered from onConnected. The service stops even when
     * there is no device to disconnect, if stopService is true.
     */
    private fun disconnect(stopService: Boolean) {
        lifecycleScope.launch {
            currentDevice?.let {
                qnBleApi.disconnect(it)
            }
            stopServiceIfNeeded(stopService)
        }
    }

    /**
     * Passes the onboarding flag and mode through, together with the current userId and cached
     * profile, to QBXConfigProvider.
     */
    private suspend fun requestMeasurementFor(
        onboarding: Boolean,
        mode: Int?
    ): QnConfiguration {
        return measurementUseCase.getConfiguration(userId, onboarding, getUserProfile(), mode)
    }

    /**
     * Caches the first non-null profile. A null result is not cached, so the lookup is retried on
     * the next call.
     */
    private fun getUserProfile(): Profile? {
        if (userProfile == null) {
            userProfile = ProfileProvider.getProfile(this, userId)
        }
        return userProfile
    }

    /**
     * Without a profile the weight unit defaults to 0 before conversion by ScaleSettings.from.
     */
    private fun getScaleSettings() = ScaleSettings.from(getUserProfile()?.weightUnit ?: 0)

    /**
     * Every discovery stops the scan first, so one scan yields at most one handled device.
     */
    private fun onDeviceDiscovered(device: BleDevice) {
        stopScan()
        // A null actionMode also takes this branch. Callbacks are bound only on this connect path,
        // never when merely finding the scale.
        if (actionMode == null || actionMode != FIND_SCALE) {
            bindCallbacks()
            connectToDevice(device)
        } else {
            // In find mode the device is not connected; its address and derived serial number are
            // only reported.
            val macAddress = device.mac
            val serialNumber = scaleAddressMapper.toSerialNumber(macAddress)
            // The scale being set up: its Wi-Fi settings go with its address (QBXConfigProvider).
            qbxManager.setDeviceAddress(macAddress)
            broadcastManager.sendMacAddressRead(serialNumber, macAddress)
        }
    }

    /**
     * Resets the state to disconnected so a later connectForMeasurement is not blocked by a stale
     * connected state.
     */
    private fun onConnectionError(errorCode: Int) {
        Logger.debug("QBxTest stateChanged ConnectionError errorCode[%s]", errorCode)
        broadcastManager.sendError(ScaleMessages.errorMessage(errorCode))
        connectionState = SCALE_STATE_DISCONNECTED
    }

    /**
     * currentDevice is set only here, and onStartCommand and disconnect depend on it.
     */
    private fun onConnected(device: BleDevice?) {
        broadcastManager.sendAction(MESSAGE_CONNECTED)
        connectionState = SCALE_STATE_CONNECTED
        currentDevice = device
        Logger.debug("QBxTest stateChanged Connected")
    }

    private fun onConnecting() {
        broadcastManager.sendAction(MESSAGE_CONNECTING)
        connectionState = SCALE_STATE_CONNECTING
    }

    /**
     * Clearing currentDevice makes the next onStartCommand scan again instead of reusing the
     * device.
     */
    private fun onDisconnected() {
        Logger.debug("QBxTest stateChanged Disconnected")
        broadcastManager.sendAction(MESSAGE_DISCONNECTED)
        currentDevice = null
        connectionState = SCALE_STATE_DISCONNECTED
    }

    private fun onDisconnecting() {
        broadcastManager.sendAction(MESSAGE_DISCONNECTING)
        connectionState = SCALE_STATE_DISCONNECTING
    }

    /**
     * A null reading is logged but not broadcast. serialNumber may still be null if no serial read
     * has completed.
     */
    private fun onScaleData(scaleData: ScaleData?) {
        Logger.debug("QBxTest onGetScaleData userWeight [%s]", scaleData?.weight)
        scaleData?.let {
            broadcastManager.sendMeasurement(it,serialNumber)
        }
    }

    private fun onStoredScaleData(measurementList: List<ScaleStoreData>?) {
        Logger.debug("onGetStoredScale, count of stored measurements " + (measurementList?.size ?: 0))
        handleStoredMeasurements(measurementList)
    }

    private fun onMeasuring() {
        broadcastManager.sendAction(MESSAGE_MEASURING)
    }

    /**
     * Events only matter during onboarding; in the other modes they are only logged.
     */
    private fun onScaleEvent(event: Int) {
        Logger.debug("QBxTest onScaleEventChange event[%s]", ScaleMessages.eventName(event))
        if (actionMode != null && actionMode == ONBOARDING_SCALE) {
            dataHandler.onScaleEvent(event)
        }
    }

    private fun onScaleStateChange(wifiState: Int) {
        broadcastManager.sendWifiState(wifiState)
        Logger.debug("QBxTest onScaleStateChange state[%s]", ScaleMessages.stateName(wifiState))
    }

    private fun onReadyToReset() {
        broadcastManager.sendAction(MESSAGE_READY_TO_RESET)
    }

    /**
     * serialNumber is stored even when device is null, though the broadcast is sent only when the
     * address is known.
     */
    private fun onSnReadComplete(serialNumber: String?, device: BleDevice?) {
        Logger.debug("QBxTest wspReadSnComplete SN[%s]", serialNumber)
        if (device != null) {
            broadcastManager.sendSerialNumberRead(serialNumber,device.mac)

        }
        this.serialNumber = serialNumber
    }

    /**
     * The user record is saved whenever present, but its index, secret and address are broadcast
     * only when the device is also known.
     */
    private fun onRegisterUserComplete(user: QNUser?, device: BleDevice?) {
        Logger.debug("QBxTest wspRegisterUserComplete userIndex[%s]",
            user?.index
        )
        user?.let {
            qbxManager.saveUserProfile(it)

            if (device != null) {
                broadcastManager.sendRegisteredUserInfo(it.index, it.secret, device.mac)
            }
        }
    }

    /**
     * On success the address comes from the serial number read earlier, or else from the device
     * address, and either is passed through toSerialNumber. If both are null nothing is sent. A
     * failed reset always sends MESSAGE_RESET_ERROR.
     */
    private fun onRestoreFactorySettings(device: BleDevice?, result: Boolean) {
        Logger.debug("QBxTest wspRestoreFactorySettings [%s]", result)

        if (result) {
            val address = serialNumber ?: device?.mac

            address?.let {
                broadcastManager.sendResetSuccess(scaleAddressMapper.toSerialNumber(it))
            }
        } else {
            broadcastManager.sendAction(MESSAGE_RESET_ERROR)
        }
    }

    /**
     * Maps the raw stored readings with the current serial number and profile. A null mapping
     * result clears the history instead of keeping old entries.
     */
    private fun handleStoredMeasurements(list: List<ScaleStoreData>?) {
        val userProfile = getUserProfile()
        val measurements = storedScaleHelper.mapMeasurements(list, serialNumber,userProfile)
        Logger.debug("Handled measurements count " + (measurements?.size ?: 0))
        measurements?.let { MeasurementHistoryStore.setHistory(it) } ?: MeasurementHistoryStore.clear()
    }

    /**
     * The before-connecting broadcast goes out in every mode. For example, with actionMode null
     * the else branch runs: a device whose address equals SessionUtils.getAddress is connected for
     * measurement. Any other device restarts the scan to keep looking.
     */
    private fun connectToDevice(device: BleDevice) {
        broadcastManager.sendBeforeConnecting()

        when (actionMode) {
            ONBOARDING_SCALE -> {
                connectForOnboarding(device, selectedMode)
            }
            RESET_SCALE -> {
                connectForReset(device)
            }
            else -> {
                if (device.mac == SessionUtils.getAddress(this)) {
                    connectForMeasurement(device)
                } else {
                    startScan()
                }
            }
        }
    }

    /**
     * Handles the three command actions registered in registerReceiver. Any other action is only
     * logged.
     */
    private val commandReceiver = object: BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Logger.debug("Received intent with action " + intent.action)
            when(intent.action) {
                COMMAND_STOP_SCAN -> stopScan()
                COMMAND_SCALE_RESET -> resetScale()
                COMMAND_DISCONNECT -> {
                    // When the intent omits the extra, the default true lets the service stop
                    // after disconnecting.
                    disconnect(intent.getBooleanExtra(COMMAND_ALLOW_SERVICE_STOP, true))
                }
            }
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(COMMAND_STOP_SCAN)
            addAction(COMMAND_SCALE_RESET)
            addAction(COMMAND_DISCONNECT)
        }
        localBroadcastManager.registerReceiver(commandReceiver, intentFilter)
    }

    /**
     * Runs the factory reset only while connected; otherwise it sends MESSAGE_SCALE_CANNOT_RESET
     * as the error text. Success is reported later through onRestoreFactorySettings.
     */
    private fun resetScale() {
        lifecycleScope.launch {
            if (connectionState == SCALE_STATE_CONNECTED) {

                val result = qnBleApi.factoryReset()
                val resultCode = result.code
                val message = result.message

                Logger.debug("QBxTest ResetScaleResult code[%s] msg[%s]", resultCode, message)

                if (resultCode != 0) {
                    broadcastManager.sendError(message)
                }
            } else {
                broadcastManager.sendError(MESSAGE_SCALE_CANNOT_RESET)
            }
        }
    }

    /**
     * Sets the connection and data listeners once per service instance, before the first connect.
     */
    private fun bindCallbacks() {
        if (!scaleInitialized) {
            qnBleApi.setBleConnectionChangeListener(connectionListener)
            qnBleApi.setDataListener(measurementListener)
            scaleInitialized = true
        }
    }

    /**
     * Holds the service weakly, so a scan callback arriving after the service is gone finds null
     * and is dropped.
     */
    private class DiscoverListener(service: QBXService) : ScanListener {

        private val serviceRef: WeakReference<QBXService>

        private val service: QBXService?
            get() = serviceRef.get()

        init {
            this.serviceRef = WeakReference(service)
        }

        override fun onDeviceDiscover(device: BleDevice) {
            // Only bases recognised by isDranevikBase stop the scan or connect; other devices are
            // ignored.
            if (device.isDranevikBase) {
                service?.onDeviceDiscovered(device)
            }
        }

        override fun onStartScan() {
            Logger.debug("QBxTest DiscoverListener startScan")
        }

        override fun onScanFail(errorCode: Int) {
            Logger.debug("QBxTest DiscoverListener onScanFailed [%s]", errorCode)
        }
    }

    /**
     * Maps each SDK connection callback onto the matching service handler; onReady is reported as
     * ready-to-reset in every mode.
     */
    private class ConnectionListener(service: QBXService) : ConnectionStateListener {

        private val serviceRef: WeakReference<QBXService>

        private val service: QBXService?
            get() = serviceRef.get()

        init {
            this.serviceRef = WeakReference(service)
        }

        override fun onDisconnected(device: BleDevice?) {
            service?.onDisconnected()
        }

        override fun onConnecting(device: BleDevice?) {
            service?.onConnecting()
        }

        override fun onConnected(device: BleDevice?) {
            service?.onConnected(device)
        }

        override fun onDisconnecting(device: BleDevice?) {
            service?.onDisconnecting()
        }

        override fun onReady(device: BleDevice?) {
            service?.onReadyToReset()
        }

        override fun onConnectionError(device: BleDevice?, errorCode: Int) {
            service?.onConnectionError(errorCode)
        }
    }

    /**
     * Forwards scale data and device events to the service, dropping the device argument where the
     * handler does not need it. The weight passed to onMeasuring is dropped.
     */
    private class MeasurementListener(service: QBXService) : DeviceEventListener {

        private val serviceRef: WeakReference<QBXService>

        private val service: QBXService?
            get() = serviceRef.get()

        init {
            this.serviceRef = WeakReference(service)
        }

        override fun onScaleStateChange(device: BleDevice?, scaleState: Int) {
            service?.onScaleStateChange(scaleState)
        }

        override fun onGetScaleData(device: BleDevice?, scaleData: ScaleData?) {
            service?.onScaleData(scaleData)

        }

        override fun wspReadSnComplete(device: BleDevice?, sn: String?) {
            service?.onSnReadComplete(sn, device)
        }

        override fun wspRegisterUserComplete(device: BleDevice?, user: QNUser?) {
            service?.onRegisterUserComplete(user, device)
        }

        override fun onMeasuring(device: BleDevice?, weight: Double) {
            service?.onMeasuring()
        }

        override fun onScaleEventChange(device: BleDevice?, scaleEvent: Int) {
            service?.onScaleEvent(scaleEvent)
        }

        override fun onGetStoredScale(device: BleDevice?, storedData: List<ScaleStoreData>?) {
            service?.onStoredScaleData(storedData)
        }

        override fun wspRestoreFactorySettings(device: BleDevice?, isfactory: Boolean) {
            service?.onRestoreFactorySettings(device, isfactory)
        }
    }

    /**
     * The service is promoted to the foreground in onCreate, before any scan or connect can start.
     */
    private fun startForegroundNotification() {
        val message = getString(R.string.dranevik_base_service_running)
        val notification = DranevikBaseAppNotificationAssistant.getInstance(this).createSyncChannelNotification(message)
        startForeground(QBX_SERVICE_NOTIFICATION_ID, notification)
    }

    /**
     * The receiver is registered here and unregistered in releaseResources, so commands are only
     * handled while the service exists.
     */
    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
        registerReceiver()
    }

    /**
     * Resources are released before stopForeground and super.onDestroy.
     */
    override fun onDestroy() {
        Logger.debug("Stopping QBXService")
        releaseResources()
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Bundle.getInt returns 0 for a missing key, and 0 is ONBOARDING_SCALE. The previous
        // actionMode is kept only when the intent or its extras are null; the same holds for
        // selectedMode below.
        actionMode = intent?.extras?.getInt("com.dranevik.scale.ACTION") ?: actionMode
        selectedMode = intent?.extras?.getInt("com.dranevik.scale.SELECTED_MODE") ?: selectedMode

        // Reuses the connected device instead of scanning when a new command arrives, for example
        // switching from onboarding to reset without reconnecting.
        if (currentDevice != null && connectionState == SCALE_STATE_CONNECTED) {
            currentDevice?.let {
                // Finding the scale only reports the connected one, as a discovery does.
                if (actionMode == FIND_SCALE) onDeviceDiscovered(it) else connectToDevice(it)
            }
        } else {
            startScan()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        /**
         * Used with startForeground for the running-service notification.
         */
        private const val QBX_SERVICE_NOTIFICATION_ID = 4007

        /**
         * Values stored in connectionState.
         */
        private const val SCALE_STATE_DISCONNECTED = 0
        private const val SCALE_STATE_CONNECTED = 1
        private const val SCALE_STATE_CONNECTING = 2
        private const val SCALE_STATE_DISCONNECTING = 3

        /**
         * Values of the integer ACTION extra read in onStartCommand, stored in actionMode.
         */
        private const val ONBOARDING_SCALE = 0
        private const val RESET_SCALE = 1
        private const val FIND_SCALE = 2

        /**
         * Local broadcast actions accepted by commandReceiver; COMMAND_ALLOW_SERVICE_STOP names
         * the boolean extra of a disconnect command.
         */
        private const val COMMAND_STOP_SCAN = "com.dranevik.scale.STOP_SCAN"
        private const val COMMAND_SCALE_RESET = "com.dranevik.scale.SCALE_RESET"
        private const val COMMAND_DISCONNECT = "com.dranevik.scale.DISCONNECT"
        private const val COMMAND_ALLOW_SERVICE_STOP = "com.dranevik.scale.STOP_SERVICE"

        /**
         * Actions sent through broadcastManager.sendAction.
         */
        private const val MESSAGE_MAXIMUM_USER = "com.dranevik.scale.MAXIMUMUSER"
        private const val MESSAGE_CONNECTED = "com.dranevik.scale.CONNECTED"
        private const val MESSAGE_CONNECTING = "com.dranevik.scale.CONNECTING"
        private const val MESSAGE_DISCONNECTED = "com.dranevik.scale.DISCONNECTED"
        private const val MESSAGE_DISCONNECTING = "com.dranevik.scale.DISCONNECTING"
        private const val MESSAGE_MEASURING = "com.dranevik.scale.MEASURING"
        private const val MESSAGE_READY_TO_RESET = "com.dranevik.scale.READY_TO_RESET"
        private const val MESSAGE_RESET_ERROR = "com.dranevik.scale.SCALE_RESET_ERROR"
        /**
         * Plain error text passed to sendError rather than an action name.
         */
        private const val MESSAGE_SCALE_CANNOT_RESET = "Scale can not reset because it's Disconnected!"
    }
}
