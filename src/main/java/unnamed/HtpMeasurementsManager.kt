/*
 * Declares what the thermometer flow needs, with no behaviour of its own: address and unit lookup,
 * a paired-device check, two repeat tests and saving a reading.
 */
package unnamed

import com.ixtatia.android.ui.thermometer.TemperatureUnit

/**
 * The paired thermometer's stored address and unit, and the last reading kept to skip repeats.
 */
interface HtpMeasurementsManager {

    fun getAddress(): String?

    fun getTemperatureUnit(): TemperatureUnit

    fun hasDevice(): Boolean

    fun isTimestampMatch(timestamp: Long): Boolean

    fun isValueChanged(value: Float): Boolean

    fun saveMeasurement(measurement: BleTemperatureMeasurement)
}
