/*
 * Declares what a thermometer screen needs from its backend: scanning for and reading a device,
 * observing HTP and scan events as LiveData, saving measurements, and checking the selected unit
 * and stored entries.
 */
package com.ixtatia.android.ui.thermometer

import androidx.lifecycle.LiveData

import com.ixtatia.android.htp.HtpEvent
import com.ixtatia.android.htp.Measurement
import com.ixtatia.android.htp.ScanEvent

interface HtpMeasurementsManager {
    fun setSystemClock()
    fun startScan()
    fun getHtpEvents(): LiveData<HtpEvent>
    fun getScanEventBroadcaster(): LiveData<ScanEvent>
    fun isMacAddressSetup(): Boolean
    fun saveMeasurementToStorage(measurement: Measurement)
    fun readTemperature()
    fun disconnect()
    fun isFahrenheitSelected(): Boolean
    fun temperatureNotEqual(temperature: Float): Boolean
    fun storageContainsMeasurement(measurementTime: Long): Boolean
}
