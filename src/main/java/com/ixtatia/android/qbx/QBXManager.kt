/*
 * Gives the app one entry point to the scale. It stores and reads scale settings through
 * SessionUtils, starts and steers QBXService with intents carrying a numeric action code, and
 * sends local broadcasts for disconnect, stop-scan and reset. Most settings are keyed by a user id
 * that is read once and cached. The device address and serial number are stored without a user id.
 * The three mode checks fall back to the saved base mode when given null.
 */
package com.ixtatia.android.qbx

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixtatia.android.baseble.DranevikBaseDevice.BaseMode
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.DeviceAssociationsTable
import com.qn.device.out.QNUser

import unnamed.MeasurementHistoryStore
import unnamed.ScaleModeType
import unnamed.SessionUtils
import unnamed.WifiUtils

class QBXManager(val context: Context) {

    private val broadcastManagerLazy: Lazy<LocalBroadcastManager> = lazy { LocalBroadcastManager.getInstance(context) }
    /**
     * With no current user the id is 0L. Because it is lazy, the id is fixed at first use, so a
     * later user switch is not seen by this instance.
     */
    private val userIdLazy: Lazy<Long> = lazy { MvpApplication.get(context).currentUserId ?: 0L }

    /**
     * Callers use the action codes 0 set mode, 1 start, 2 stop and 3 restart. Any bundle extras
     * are merged into the same intent, and the start is posted to the main thread rather than run
     * on the caller's.
     */
    private fun dispatchServiceAction(action: Int, bundle: Bundle? = null) {
        val handler = Handler(Looper.getMainLooper())
        val serviceIntent = Intent(context, QBXService::class.java)
        serviceIntent.putExtra("com.dranevik.scale.ACTION", action)
        bundle?.let { serviceIntent.putExtras(it) }
        handler.post {
            ContextCompat.startForegroundService(context, serviceIntent)
        }
    }

    /**
     * Disconnect goes out as a local broadcast, not a service intent. STOP_SERVICE tells the
     * receiver whether to stop the service as well, and disconnect always passes true.
     */
    private fun sendDisconnect(stopService: Boolean) {
        broadcastManager.sendBroadcast(
            Intent("com.dranevik.scale.DISCONNECT").apply {
                putExtra("com.dranevik.scale.STOP_SERVICE", stopService)
            }
        )
    }

    private val broadcastManager: LocalBroadcastManager
        get() = broadcastManagerLazy.value

    private val userId: Long
        get() = userIdLazy.value

    private fun isWeightDisplayDisabled(userId: Long): Boolean {
        return SessionUtils.isWeightDisplayDisabled(context, userId)
    }

    fun setServerUrl(serverUrl: String) {
        SessionUtils.saveServerUrl(context, userId, serverUrl)
    }

    fun setOtaUrl(otaUrl: String) {
        SessionUtils.saveOtaUrl(context, userId, otaUrl)
    }

    /** Keeps the Wi-Fi network's password that the Wi-Fi set-up hands over. */
    fun setWifiPassword(password: String?) {
        SessionUtils.saveWifiPass(context, userId, password)
    }

    /** The key the scale sends its readings to the server with. */
    fun setEncryptionKey(key: String) {
        SessionUtils.saveEncryptionKey(context, userId, key)
    }

    fun restartService() {
        dispatchServiceAction(3)
    }

    fun setSelectedMode(mode: Int) {
        dispatchServiceAction(0, bundleOf("com.dranevik.scale.SELECTED_MODE" to mode))
    }

    fun startService() {
        dispatchServiceAction(1)
    }

    fun stopService() {
        dispatchServiceAction(2)
    }

    /**
     * A null selectedMode falls back to the saved base mode. Pregnancy mode hides the weight only
     * when the user has turned the weight display off.
     */
    fun isWeightHidden(selectedMode: Int?): Boolean = with(selectedMode ?: getSavedBaseMode()) {
        // Hidden-weight mode always gives true. For example, with selectedMode null and a saved
        // pregnancy mode, the result is true only if the weight display was switched off for the
        // cached user.
        when {
            this == BaseMode.MODE_HIDDEN_WEIGHT.value -> true
            this == BaseMode.MODE_PREGNANCY.value && isWeightDisplayDisabled(userId) -> true
            else -> false
        }
    }

    fun isNormalOrAthleteMode(selectedMode: Int?): Boolean =
        with(selectedMode ?: getSavedBaseMode()) { this == BaseMode.MODE_ATHLETE.value || this == BaseMode.MODE_NORMAL.value }

    /**
     * Every mode except pregnancy and weight-only counts as full, including values that match no
     * BaseMode.
     */
    fun isFullMeasurementMode(selectedMode: Int?): Boolean =
        with(selectedMode ?: getSavedBaseMode()) { this != BaseMode.MODE_PREGNANCY.value && this != BaseMode.MODE_WEIGHT_ONLY.value }

    fun isDeviceUnpaired(userId: Long): Boolean {
        val savedIndex = SessionUtils.getUserIndex(context, userId)
        // A null index gives false, so only an explicit -1 marks the device as unpaired. The check
        // uses the given user id, not the cached one.
        return savedIndex?.let { it == -1 } == true
    }

    fun disconnect() {
        sendDisconnect(true)
    }

    fun stopScan() {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.STOP_SCAN"))
    }

    /**
     * Clears device-wide data first (address, serial number, and Wi-Fi state reset to 0), then
     * every per-user setting for the cached user. Measurements are cleared later on the main
     * thread. The association row is updated by serial number, which may be null.
     */
    fun clearUserData(serialNumber: String?) {
        SessionUtils.clearAddress(context)
        SessionUtils.clearSerialNumber(context)
        WifiUtils.setState(context, 0)
        SessionUtils.clearUserIndex(context, userId)
        SessionUtils.clearUserSecret(context, userId)
        SessionUtils.clearMode(context, userId)
        SessionUtils.clearWifiPass(context, userId)
        SessionUtils.clearSsid(context, userId)
        SessionUtils.clearServerUrl(context, userId)
        SessionUtils.clearEncryptionKey(context, userId)
        clearMeasurements()
        DeviceAssociationsTable.updateSyncStatusBySerial(context, userId, serialNumber)
    }

    fun clearPassword() {
        SessionUtils.clearWifiPass(context, userId)
    }

    fun clearDeviceAddress() {
        SessionUtils.clearAddress(context)
    }

    fun toModeValue(scaleMode: ScaleModeType?): Int {
        // Only Athlete maps to 1; every other type, and null, maps to 0.
        return if (scaleMode == ScaleModeType.Athlete) 1 else 0
    }

    fun toScaleModeType(selectedMode: Int?): ScaleModeType? = when {
        selectedMode == BaseMode.MODE_NORMAL.value -> ScaleModeType.Normal
        selectedMode == BaseMode.MODE_WEIGHT_ONLY.value -> ScaleModeType.WeightOnly
        selectedMode == BaseMode.MODE_HIDDEN_WEIGHT.value -> ScaleModeType.HiddenWeight
        selectedMode == BaseMode.MODE_PREGNANCY.value -> ScaleModeType.Pregnancy
        selectedMode == BaseMode.MODE_ATHLETE.value -> ScaleModeType.Athlete
        else -> null
    }

    fun getSavedUserIndex(): Int {
        val savedIndex = SessionUtils.getUserIndex(context, userId)
        // A stored -1 means no saved index and is replaced by 0. getSavedUserSecret does the same
        // with 1 as its default, so neither method ever returns -1.
        return if (savedIndex == -1) {
            0
        } else {
            savedIndex
        }
    }

    fun getSavedUserSecret(): Int {
        val savedSecret = SessionUtils.getUserSecret(context, userId)
        return if (savedSecret == -1) {
            1
        } else {
            savedSecret
        }
    }

    fun getSavedMacAddress(): String? = SessionUtils.getAddress(context)

    fun getSavedBaseMode(): Int = SessionUtils.getMode(context, userId)

    fun getSavedEncryptionKey(): String? = SessionUtils.getEncryptionKey(context, userId)

    fun getSavedWifiName(): String? = SessionUtils.getSsid(context, userId)

    fun getSavedWifiPassword(): String? = SessionUtils.getWifiPass(context, userId)

    fun getSavedServerUrl(): String? = SessionUtils.getServerUrl(context, userId)

    fun getSavedOtaUrl(): String? = SessionUtils.getOtaUrl(context, userId)

    fun isWifiConnected(): Boolean = WifiUtils.getState(context) == 3

    /** The scale's stored readings held for the screens; cleared on the main thread, where they are read. */
    fun clearMeasurements() {
        Handler(Looper.getMainLooper()).post { MeasurementHistoryStore.clear() }
    }

    fun sendScaleReset() {
        broadcastManager.sendBroadcast(Intent("com.dranevik.scale.SCALE_RESET"))
    }

    /**
     * Uses the passed user id, while isWeightHidden reads the setting back for the cached user.
     */
    fun setWeightDisplayDisabled(userId: Long, disabled: Boolean) {
        SessionUtils.saveWeightDisplayDisabled(context, userId, disabled)
    }

    fun saveUserProfile(user: QNUser) {
        SessionUtils.saveUserIndex(context, userId, user.index)
        SessionUtils.saveUserSecret(context, userId, user.secret)
    }

    fun setDeviceAddress(address: String?) {
        SessionUtils.saveAddress(context, address)
    }

    /** The base mode chosen for the user, read back by getSavedBaseMode. */
    fun setBaseMode(userId: Long, mode: Int) {
        // Saved under the passed user id, while getSavedBaseMode reads with the cached id, so the
        // two agree only when the ids match.
        SessionUtils.saveMode(context, userId, mode)
    }

    fun setWifiSsid(ssid: String) {
        SessionUtils.saveSsid(context, userId, ssid)
    }
}
