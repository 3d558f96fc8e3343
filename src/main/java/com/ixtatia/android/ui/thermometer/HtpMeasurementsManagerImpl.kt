package com.ixtatia.android.ui.thermometer

import android.content.Context
import unnamed.HtpMeasurementsManager
import unnamed.TemperatureMeasurement

class HtpMeasurementsManagerImpl(context: Context) : HtpMeasurementsManager {
    private val settings: HtpSettingsStorage = HtpSettingsStorage(context)

    override fun getAddress(): String? = settings.getMaccAddress()

    override fun getTemperatureUnit(): TemperatureUnit = settings.getTemperatureUnit()

    override fun hasDevice(): Boolean = settings.hasAddress()

    /**
     * A stored timestamp is required first, so an unsaved device never matches even if the caller
     * passes -1.
     */
    override fun isTimestampMatch(timestamp: Long): Boolean =
        settings.hasTimestamp() && settings.getTimestamp() == timestamp

    /**
     * With nothing stored the value reads as 0f, so any nonzero reading counts as changed.
     */
    override fun isValueChanged(value: Float): Boolean = settings.getMeasurementValue() != value

    /**
     * Value and timestamp are written as one chain so the next comparison sees both.
     */
    override fun saveMeasurement(measurement: TemperatureMeasurement) {
        settings.setMeasurementValue(measurement.temperature)
            .setTimestamp(measurement.deviceTimestamp)
    }

    fun setAddress(address: String) {
        settings.setAddress(address)
    }

    fun setVersion(version: Int) {
        settings.setVersion(version)
    }
}
