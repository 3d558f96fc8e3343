/*
 * Sends the scale service's results as local broadcasts within the app, one method per event. Each
 * method builds an intent with its action and the extras that listeners read. BEFORE_CONNECTING,
 * ERROR and MEASUREMENT are among the actions QBXEventBroadcastHandler and
 * QBXMeasurementBroadcastHandler filter for, so the action strings and extra keys here must match
 * theirs.
 */
package com.ixtatia.android.qbx

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.qn.device.out.ScaleData

class QBXServiceBroadcastManager(private val context: Context) {

    /**
     * Looked up on the first broadcast and reused for all later ones.
     */
    private val broadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }

    fun sendBeforeConnecting() {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.BEFORE_CONNECTING"))
    }

    fun sendWifiState(state: Int) {
        // Only the codes 10, 11 and 12 map to an action; any other state sends nothing, so
        // sendWifiState(13) is a no-op.
        val intentAction = when (state) {
            10 -> "com.dranevik.base.SCALE_STATE_WIFI_CONNECTING"
            11 -> "com.dranevik.base.SCALE_STATE_WIFI_CONNECTED"
            12 -> "com.dranevik.base.SCALE_STATE_WIFI_FAILED"
            else -> null
        }
        if (intentAction != null) {
            broadcastManager.sendBroadcast(Intent(intentAction))
        }
    }

    fun sendMeasurement(value: ScaleData, serialNumber: String?) {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.MEASUREMENT").apply {
            putExtra("com.dranevik.scale.MEASUREMENT", value)
            putExtra("com.dranevik.scale.SERIAL_NUMBER", serialNumber)
        })
    }

    fun sendOnboardingCompleted() {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.SCALE_ONBOARDING_COMPLETED"))
    }

    fun sendOnboardingError() {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.SCALE_ONBOARDING_ERROR"))
    }

    /**
     * Carries the address, user index and secret in one intent. The DEVICE_ADDRESS and
     * SERIAL_NUMBER keys are shared with the MAC-address, reset and serial-number broadcasts
     * below.
     */
    fun sendRegisteredUserInfo(userIndex: Int, userSecret: Int, macAddress: String) {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.REGISTERED_USER_INFO_READ").apply {
            putExtra("com.dranevik.scale.DEVICE_ADDRESS", macAddress)
            putExtra("com.dranevik.scale.USER_INDEX", userIndex)
            putExtra("com.dranevik.scale.USER_SECRET", userSecret)
        })
    }

    fun sendError(error: String?) {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.ERROR").apply {
            putExtra("com.dranevik.scale.SCALE_ERROR", error)
        })
    }

    fun sendMacAddressRead(serialNumber: String?, macAddress: String) {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.MAC_ADDRESS_READ").apply {
            putExtra("com.dranevik.scale.DEVICE_ADDRESS", macAddress)
            putExtra("com.dranevik.scale.SERIAL_NUMBER", serialNumber)
        })
    }

    fun sendResetSuccess(serialNumber: String?) {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.SCALE_RESET_SUCCESS").apply {
            putExtra("com.dranevik.scale.SERIAL_NUMBER", serialNumber)
        })
    }

    fun sendSerialNumberRead(serialNumber: String?, macAddress: String) {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.SERIAL_NUMBER_READ").apply {
            putExtra("com.dranevik.scale.DEVICE_ADDRESS", macAddress)
            putExtra("com.dranevik.scale.SERIAL_NUMBER", serialNumber)
        })
    }

    /**
     * Sends a bare intent with no extras under whatever action string the caller gives.
     */
    fun sendAction(action: String) {
        broadcastManager.sendBroadcast(Intent(action))
    }
}
