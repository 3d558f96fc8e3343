/*
 * Runs a foreground Android service that drives the QN BLE API to scan for scales, taking its
 * commands as local broadcasts. onCreate obtains the LocalBroadcastManager. The first
 * onStartCommand fetches the API singleton, builds the listeners and registers the command
 * receiver, and every start call scans again. The receiver maps the scan, stop-scan, disconnect
 * and Wi-Fi setup actions onto private helpers. onDestroy clears the API listeners and unregisters
 * the receiver.
 */
package com.ixtatia.android.xscale

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseAppNotificationAssistant
import com.qn.device.listener.QNBleConnectionChangeListener
import com.qn.device.listener.QNBleDeviceDiscoveryListener
import com.qn.device.listener.QNResultCallback
import com.qn.device.listener.QNScaleDataListener
import com.qn.device.listener.QNWspScaleDataListener
import com.qn.device.out.QNBleApi
import com.qn.device.out.BleDevice
import unnamed.WifiConfig

class ScaleXService : Service() {

    private var localBroadcastManager: LocalBroadcastManager? = null

    /**
     * Set in init during the first onStartCommand. The scan, stop, disconnect and cleanup paths
     * read it, so they need to run after that call.
     */
    lateinit var mQNBleApi: QNBleApi

    /**
     * Guards the one-time setup so it runs once per service instance; onDestroy resets it.
     */
    private var started : Boolean = false

    private var wifiConfig: WifiConfig? = null


    /**
     * disconnect does nothing while this is null.
     */
    private var connectScaleDevice: BleDevice? = null

    private var bleDeviceDiscoverListener: QNBleDeviceDiscoveryListener? = null
    private var bleConnectionChangeListener: QNBleConnectionChangeListener? = null
    private var bleDataListener: QNScaleDataListener? = null




    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start call. On Android O and later, a service started with
        // startForegroundService must call startForeground promptly. Below O no notification is
        // posted, and the service runs as an ordinary started service.
        startForeground()
        if (started == false){
            init()
            setupListeners()
            registerReceivers()
            started = true
        }
        startScan()
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, but this method never reads it.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // registerReceivers depends on this manager. If it were null, the safe call would skip
        // registration silently.
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
    }

    private fun startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = getString(R.string.dranevik_base_service_running)
            val notification = DranevikBaseAppNotificationAssistant.getInstance(this).createSyncChannelNotification(
                    description)
            startForeground(4007, notification)
        }
    }

    private fun init() {
        mQNBleApi = QNBleApi.getInstance(this)
    }

    private fun setupListeners() {
        bleDeviceDiscoverListener =
                object : QNBleDeviceDiscoveryListener {

                }
        bleConnectionChangeListener =
                object : QNBleConnectionChangeListener {

                }
        bleDataListener =
                object : QNWspScaleDataListener() {

                }
    }

    private fun registerReceivers() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dranevik.scale.SCAN")
        intentFilter.addAction("com.dranevik.scale.STOP_SCAN")
        intentFilter.addAction("com.dranevik.scale.DISCONNECT")
        intentFilter.addAction("com.dranevik.scale.SETUP_WIF")
        // Commands arrive only through LocalBroadcastManager, so only broadcasts sent inside this
        // app process reach the receiver.
        localBroadcastManager?.registerReceiver(scaleXCommandReceiver, intentFilter)
    }

    private fun startScan(){
        scanXScaleDevice()
    }

    private fun scanXScaleDevice(){
        // The discovery listener is set before discovery starts, so that found devices are
        // delivered to it.
        mQNBleApi.setBleDeviceDiscoveryListener(bleDeviceDiscoverListener)
        mQNBleApi.startBleDeviceDiscovery(object : QNResultCallback {

        })
    }

    private fun stopScan() {
        mQNBleApi.stopBleDeviceDiscovery(object : QNResultCallback {

        })
    }

    private fun disconnect() {
        connectScaleDevice?.let { mQNBleApi.disconnectDevice(it, object : QNResultCallback {

        }) }
    }
    override fun onDestroy() {
        super.onDestroy()
        started = false
        // Clears the discovery and connection listeners and removes the command receiver
        // registered in registerReceivers.
        cleanupService()
        stopSelf()
    }
    private fun cleanupService() {
        mQNBleApi.setBleDeviceDiscoveryListener(null)
        mQNBleApi.setBleConnectionChangeListener(null)
        localBroadcastManager?.unregisterReceiver(scaleXCommandReceiver)
    }
    fun setWifiConfig(wifiConfig: WifiConfig?) {
        this.wifiConfig = wifiConfig
    }
    private val scaleXCommandReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dranevik.scale.DISCONNECT" -> disconnect()
                "com.dranevik.scale.SCAN" -> startScan()
                "com.dranevik.scale.SETUP_WIF" -> setWifiConfig(intent.getParcelableExtra("com.dranevik.scale.WIFI"))
                "com.dranevik.scale.STOP_SCAN" -> stopScan()
            }
        }
    }
}
