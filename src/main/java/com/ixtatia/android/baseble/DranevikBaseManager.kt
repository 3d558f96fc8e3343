/*
 * Gives every screen the same handle on the base: the scanner, the live connection and the
 * broadcast sender live in the companion object, so all instances share them. The scanner
 * publishes each connection through connectionState; the companion observer adopts it, hangs
 * observers on its LiveData and turns every report into a local broadcast. Instance methods
 * forward to whatever connection is current and do nothing while there is none.
 */
package com.ixtatia.android.baseble

import org.json.JSONObject

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.baseble.commands.FinishBleOTAUpdate
import com.ixtatia.android.baseble.commands.ResetCommand
import com.ixtatia.android.baseble.commands.StartBleOTAUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.BaseCommandSink
import unnamed.BleDeviceScanner
import unnamed.Logger

/**
 * The app's handle on the Wi-Fi base over Bluetooth. Every instance drives the one connection of
 * the process: scanAndConnect finds the base (BleDeviceScanner) and connects to it, the requests
 * go to that connection (BaseCommandSink), and everything the base reports is sent as a local
 * broadcast, its action as the connection names it with the value in EXTRA_DATA (errors with
 * EXTRA_ERROR_MSG and EXTRA_ERROR_CODE). Call on the main thread.
 */
class DranevikBaseManager(context: Context) {

    /**
     * Only the application context is kept, since the scanner built from it outlives any screen.
     */
    private val appContext = context.applicationContext

    /** Creates the scanner if there is none yet. */
    fun initialize() {
        scanner(appContext)
    }

    /** Scans for the base (for this address when it is a valid one) and connects to it. */
    fun scanAndConnect(address: String?) {
        Logger.debug("scanAndConnect %s", address)
        // The local name shadows the companion's scanner property; scanner(appContext) creates and
        // observes one if needed.
        val scanner = scanner(appContext)
        scanner.startScan(address)
    }

    fun stopScan() {
        scanner?.stopScan()
    }

    fun disconnect() {
        // Without a connection nothing is sent, not even DISCONNECTED.
        val current = connection ?: return
        // Detaching before close keeps anything the closing connection reports from reaching the
        // screens; DISCONNECTED is then sent here instead.
        detach(current)
        current.close()
        send(Intent(ACTION_DISCONNECTED))
    }

    /** Stops scanning and lets the scanner go. */
    fun stopService() {
        stopScan()
        // The observer comes off before the scanner is dropped, so a later scanner(...) builds a
        // fresh one and observes only that; the current connection stays attached.
        scanner?.connectionState?.removeObserver(connectionObserver)
        scanner = null
    }

    /** Drops the scan and the address it was looking for; the connection stays. */
    fun clearData() {
        scanner?.stopScan()
    }

    /** Turns on the base's reports: command results, steps on and off, state changes. */
    fun prepare() {
        connection?.requestNotifications()
    }

    /** Asks the base for its state, software version and serial number. */
    fun start() {
        connection?.apply {
            requestUserStepOn()
            requestFirmwareInfo()
            requestDeviceName()
        }
    }

    /** The base is found: no more scanning. */
    fun stopUpdates() {
        stopScan()
    }

    /** Resets the base (command 17). */
    fun reset() {
        // The connection supplies the lambda's argument, and the command is built from it.
        connection?.sendCommand { ResetCommand(it) }
    }

    fun startUserUpdate() {
        connection?.enableConfigurationMode()
    }

    fun setUserId(userId: Int) {
        connection?.sendUserId(userId)
    }

    fun finishUserUpdate() {
        connection?.requestEnterConfigMode()
    }

    fun enableStateNotifications() {
        connection?.requestWifiScan()
    }

    fun enableEngineeringNotifications() {
        connection?.enableWifiNotify()
    }

    /** The network the base is to join ({"ssid", "password"}), written while it is in configuration mode. */
    fun sendWifiConfig(wifiConfig: JSONObject) {
        connection?.sendWifiConfig(wifiConfig)
    }

    fun enableConfigurationMode() {
        connection?.enableConfigurationMode()
    }

    fun disableConfigurationMode() {
        connection?.requestEnterConfigMode()
    }

    fun readSerialNumber() {
        connection?.requestDeviceName()
    }

    fun startFirmwareUpdate() {
        connection?.sendCommand { StartBleOTAUpdate(it) }
    }

    fun updateFirmware(firmware: ByteArray?) {
        // A null firmware is ignored, with no broadcast.
        firmware?.let { connection?.writeFirmware(it) }
    }

    fun finishFirmwareUpdate() {
        connection?.sendCommand { FinishBleOTAUpdate(it) }
    }

    /** Leaves the firmware update: the base goes back to normal and its state is read again. */
    fun cancelFirmwareUpdate() {
        connection?.reset()
    }

    companion object {
        const val ACTION_BEFORE_CONNECTING = "com.dranevik.base.BEFORE_CONNECTING"
        const val ACTION_DISCONNECTED = "com.dranevik.base.DISCONNECTED"
        const val ACTION_CONFIGURATION_MODE = "com.dranevik.base.CONFIGURATION_MODE"
        const val ACTION_ERROR = "com.dranevik.base.QB_ERROR"
        const val ACTION_CONNECTION_ERROR = "com.dranevik.base.QB_CONNECTION_ERROR"
        const val EXTRA_DATA = "com.dranevik.base.DATA"
        const val EXTRA_ERROR_MSG = "com.dranevik.base.QB_ERROR_MSG"
        const val EXTRA_ERROR_CODE = "com.dranevik.base.QB_ERROR_CODE"

        /**
         * Process-wide state, touched only on the main thread: scanner and connection stay null
         * until set, and broadcasts is set by every scanner(...) call.
         */
        private var scanner: BleDeviceScanner? = null
        private var connection: BaseCommandSink? = null
        private lateinit var broadcasts: LocalBroadcastManager

        private fun scanner(context: Context): BleDeviceScanner {
            // broadcasts is set here before any observer can fire, so send never meets the
            // lateinit field unset: every send comes from an observer or from disconnect, and both
            // need a scanner first.
            broadcasts = LocalBroadcastManager.getInstance(context)
            // The scanner's coroutines run on the main thread; SupervisorJob keeps one failed
            // child from cancelling the others.
            return scanner ?: BleDeviceScanner(context, CoroutineScope(SupervisorJob() + Dispatchers.Main)).also {
                scanner = it
                // observeForever must be called on the main thread and delivers the current value
                // at once if there is one.
                it.connectionState.observeForever(connectionObserver)
            }
        }

        private fun send(intent: Intent) {
            broadcasts.sendBroadcast(intent)
        }

        /**
         * Runs for each connection the scanner publishes: null and a repeat of the current
         * connection are ignored, so a re-delivered sink never reconnects.
         */
        private val connectionObserver = Observer<BaseCommandSink> { sink ->
            if (sink == null || sink === connection) {
                return@Observer
            }
            // The previous connection is detached before it is closed, so its last reports don't
            // reach the screens.
            connection?.let {
                detach(it)
                it.close()
            }
            connection = sink
            // Observers are attached before connect, so reports raised while connecting are
            // caught; the sink stays current even when connect returns false.
            attach(sink)
            send(Intent(ACTION_BEFORE_CONNECTING))
            if (!sink.connect()) {
                send(Intent(ACTION_CONNECTION_ERROR).putExtra(EXTRA_ERROR_MSG, "Cannot connect to the base"))
            }
        }

        private val broadcastObserver = Observer<Pair<String, Any?>> { (action, value) ->
            val intent = Intent(action)
            // Only String and Int values go into EXTRA_DATA; any other value, null included, is
            // dropped and the action goes out alone. For example ("X", 3) sends X with the int 3.
            when (value) {
                is String -> intent.putExtra(EXTRA_DATA, value)
                is Int -> intent.putExtra(EXTRA_DATA, value)
            }
            send(intent)
        }

        private val errorObserver = Observer<Pair<String, Int>> { (message, code) ->
            send(Intent(ACTION_ERROR).putExtra(EXTRA_ERROR_MSG, message).putExtra(EXTRA_ERROR_CODE, code))
        }

        private val connectionErrorObserver = Observer<String> { message ->
            send(Intent(ACTION_CONNECTION_ERROR).putExtra(EXTRA_ERROR_MSG, message))
        }

        private val otaObserver = Observer<String> { action -> send(Intent(action)) }

        private val configObserver = Observer<Unit> { send(Intent(ACTION_CONFIGURATION_MODE)) }

        private val notificationObserver = Observer<Unit> {
            // The connection is detached, which also clears it, but not closed, unlike in
            // disconnect.
            connection?.let { detach(it) }
            send(Intent(ACTION_DISCONNECTED))
        }

        private fun attach(sink: BaseCommandSink) {
            sink.broadcastLiveData.observeForever(broadcastObserver)
            sink.errorLiveData.observeForever(errorObserver)
            sink.connectionErrorLiveData.observeForever(connectionErrorObserver)
            sink.otaLiveData.observeForever(otaObserver)
            sink.configLiveData.observeForever(configObserver)
            sink.notificationLiveData.observeForever(notificationObserver)
        }

        private fun detach(sink: BaseCommandSink) {
            sink.broadcastLiveData.removeObserver(broadcastObserver)
            sink.errorLiveData.removeObserver(errorObserver)
            sink.connectionErrorLiveData.removeObserver(connectionErrorObserver)
            sink.otaLiveData.removeObserver(otaObserver)
            sink.configLiveData.removeObserver(configObserver)
            sink.notificationLiveData.removeObserver(notificationObserver)
            // Only the current connection is cleared, so detaching an older one leaves a newer one
            // in place.
            if (connection === sink) {
                connection = null
            }
        }
    }
}
