/*
 * Formats a temperature given in Celsius as a number followed by the unit's localized label. The
 * value is converted with celsiusToFahrenheit for any unit other than Celsius.
 */
package unnamed

import com.ixtatia.android.ui.thermometer.TemperatureUnit

import com.ixtatia.android.ui.thermometer.Celsius

import android.content.Context

object TemperatureFormatter {

    fun formatTemperature(context: Context, temperature: Double, temperatureUnit: TemperatureUnit): String {
        val resId: Int
        val value: String

        if (temperatureUnit is Celsius) {
            resId = temperatureUnit.unitStringResource
            // Keeps the fraction, so 36.9 shows as 36.9.
            value = NumberFormatUtils.formatFloat(temperature.toFloat())
        } else {
            resId = temperatureUnit.unitStringResource
            // The input is always read as Celsius, so for any non-Celsius unit a value of 37.0 is
            // passed through celsiusToFahrenheit before formatting.
            value = NumberFormatUtils.formatFloat(temperature.toFloat().celsiusToFahrenheit())
        }

        return "$value ${context.getString(resId)}"
    }

}
