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
            // Truncates toward zero, so 36.9 shows as 36.
            value = NumberFormatUtils.formatInt(temperature.toInt())
        } else {
            resId = temperatureUnit.unitStringResource
            // The input is always taken as Celsius and converted here.
            value = NumberFormatUtils.formatFloat(temperature.toFloat().celsiusToFahrenheit())
        }

        return "$value ${context.getString(resId)}"
    }

}
