package unnamed

import com.ixtatia.android.ui.thermometer.TemperatureUnit

/**
 * The last blood pressure reading with the weather it was taken in: the outdoor temperature in its
 * unit and the air quality index; any of them may be missing.
 */
data class BpLastMeasurementValue(
    val systolic: Int?,
    val diastolic: Int?,
    val pulse: Int?,
    val temperature: Double?,
    val temperatureUnit: TemperatureUnit,
    val airQuality: Double?
)
