package unnamed

import com.ixtatia.android.ui.thermometer.TemperatureUnit

/**
 * Sealed, so a when over markers needs to cover only the measurement kinds below.
 */
sealed class ChartMarkerData<T> (
    val key: String?,
    val label: String?,
    val value: T?,
    val defaultValue: T?,
    val timestamp: Long?,
    val isHidden: Boolean
) {
    class DefaultMeasurement (
        key: String? = null,
        label: String? = null,
        value: SaturationMinMaxData? = null,
        defaultValue: SaturationMinMaxData? = null,
        timestamp: Long? = null,
        editable: Boolean = false
        ) : ChartMarkerData<SaturationMinMaxData>(key, label, value, defaultValue, timestamp, editable)

    /**
     * unit is the only argument without a default, so every unit measurement must supply one.
     */
    class UnitMeasurement (
        key: String? = null,
        label: String? = null,
        value: Float? = null,
        defaultValue: Float? = null,
        timestamp: Long? = null,
        editable: Boolean = false,
        val decimals: Int? = null,
        val unit: TemperatureUnit
    ) : ChartMarkerData<Float>(key, label, value, defaultValue, timestamp, editable)

    /**
     * The highest and lowest temperature of a day or month, in targetUnit; a placeholder stands
     * for a day or month without readings.
     */
    class Temperature(
        title: String? = null,
        subtitle: String? = null,
        val maxTemperature: Float? = null,
        val minTemperature: Float? = null,
        timestamp: Long? = null,
        val isPlaceholder: Boolean = false,
        val decimals: Int? = null,
        val targetUnit: TemperatureUnit,
        val measurementsCount: Int? = null
    ) : ChartMarkerData<Float>(title, subtitle, maxTemperature, minTemperature, timestamp, false)

    /**
     * The lowest and highest SpO2 (with its pulse) of a month, under its month (date) and year; a
     * placeholder stands for a month without readings.
     */
    class Saturation(
        val date: String? = null,
        val year: String? = null,
        val max: SaturationMinMaxData? = null,
        val min: SaturationMinMaxData? = null,
        timestamp: Long? = null,
        val isPlaceholder: Boolean = false
    ) : ChartMarkerData<SaturationMinMaxData>(date, year, min, max, timestamp, false)
}
