package unnamed

import android.content.Context

object TemperatureFormatter {

    fun formatTemperature(context: Context, temperature: Double, temperatureUnit: MeasureRange): String {
        val resId: Int
        val value: String

        if (temperatureUnit is CelsiusUnit) {
            resId = temperatureUnit.maximum
            // Truncates toward zero, so 36.9 shows as 36.
            value = NumberFormatUtils.formatInt(temperature.toInt())
        } else {
            resId = temperatureUnit.maximum
            // The input is always taken as Celsius and converted here.
            value = NumberFormatUtils.formatFloat(celsiusToFahrenheit(temperature.toFloat()))
        }

        return "$value ${context.getString(resId)}"
    }

}
