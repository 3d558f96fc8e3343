/*
 * Writes one fixed info message per dashboard event, and the cuff id, all under the ARM_DASHBOARD
 * tag.
 */
package com.ixtatia.android.utils.logger

import android.content.Context
import unnamed.Logger

/**
 * The log of what the blood pressure dashboard does with the cuff: scans started, stopped and
 * reset, the history cleared, the cuff disconnected, and the cuff's id.
 */
class DranevikLogger(private val context: Context) {

    /**
     * The single tag lets one log filter show every dashboard entry.
     */
    private val log = Logger.forTag("ARM_DASHBOARD")

    fun logScanStarted() = log.i("scan started")

    fun logScanStopped() = log.i("scan stopped")

    fun logScanReset() = log.i("scan reset")

    fun logHistoryCleared() = log.i("history cleared")

    fun logDisconnected() = log.i("cuff disconnected")

    fun logDeviceId(deviceId: String?) = log.i("cuff id %s", deviceId)
}
