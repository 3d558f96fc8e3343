/*
 * Turns the base's local broadcasts into a stream of FirmwareUpdateEvent values that observers of
 * this LiveData receive. One receiver is built in init and one filter lists the accepted actions.
 * onActive and onInactive register and unregister the receiver with LocalBroadcastManager, so
 * broadcasts only arrive while an observer is active. Broadcasts sent while there is no active
 * observer are lost, not queued.
 */
package com.ixtatia.android.ui.qardiobase2

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.Logger

/**
 * Maps Dranevik base broadcasts to FirmwareUpdateEvent values while observed; an action with no
 * special case is forwarded as GeneralEvent carrying the raw action string.
 */
internal class FirmwareUpdateLiveData(private val application: Application) : LiveData<FirmwareUpdateEvent>() {

    /**
     * Assigned in init and never cleared, so in this code it is never null after construction.
     */
    private var receiver: BroadcastReceiver? = null

    init {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each branch calls setValue, which must run on the main thread.
                val action = intent.action
                Logger.log("Received action = $action")
                when (action) {
                    "com.dranevik.base.SOFTWARE_VERSION" -> {
                        // The broadcast must carry a String DATA extra; if it is missing, the !!
                        // throws inside onReceive.
                        val firmwareVersion = intent.getStringExtra("com.dranevik.base.DATA")
                        // FIRMWARE_VERSION is not matched here and falls through to GeneralEvent.
                        setValue(FirmwareUpdateEvent.SoftwareVersion(firmwareVersion!!))
                    }

                    "com.dranevik.base.DEVICE_SERIAL" -> {
                        val deviceSerial = intent.getStringExtra("com.dranevik.base.DATA")
                        setValue(FirmwareUpdateEvent.DeviceSerial(deviceSerial!!))
                    }

                    "com.dranevik.base.QB_BASE_UPDATE_WRITE_PROGRESSED" -> {
                        // A missing DATA extra reads as 0, so observers see UpdateProgress(0)
                        // rather than no event.
                        val progress = intent.getIntExtra("com.dranevik.base.DATA", 0)
                        Logger.log("QB2 updating progress = %s", progress)
                        setValue(FirmwareUpdateEvent.UpdateProgress(progress))
                    }

                    else -> setValue(
                        FirmwareUpdateEvent.GeneralEvent(
                            action,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Actions not listed here never reach the receiver. Listed actions without their own branch
     * arrive as GeneralEvent. The filter is initialised after the init block, but it is only read
     * in onActive.
     */
    private val filter = IntentFilter().apply {
        addAction("com.dranevik.base.STATE")
        addAction("com.dranevik.base.CONNECTED")
        addAction("com.dranevik.base.DISCONNECTED")
        addAction("com.dranevik.base.CONFIGURATION_MODE")
        addAction("com.dranevik.base.QB_CONNECTION_ERROR")
        addAction("com.dranevik.base.FIRMWARE_VERSION")
        addAction("com.dranevik.base.SOFTWARE_VERSION")
        addAction("com.dranevik.base.QB_BASE_READY_FOR_UPDATE_OVER_BLE")
        addAction("com.dranevik.base.QB_BASE_UPDATE_WRITTEN_BLE")
        addAction("com.dranevik.base.QB_BASE_UPDATE_WRITE_PROGRESSED")
        addAction("com.dranevik.base.QB_BASE_OTA_BLE_FINISHED")
        addAction("com.dranevik.base.DEVICE_SERIAL")
    }

    override fun onActive() {
        super.onActive()

        // Each transition to active registers the same receiver again after onInactive has removed
        // it.
        receiver?.let{
            LocalBroadcastManager.getInstance(application).registerReceiver(it, filter)
        }
    }

    override fun onInactive() {
        receiver?.let{
            LocalBroadcastManager.getInstance(application).unregisterReceiver(it)
        }
        // The receiver is kept, so the next onActive registers it again.
        super.onInactive()
    }
}
