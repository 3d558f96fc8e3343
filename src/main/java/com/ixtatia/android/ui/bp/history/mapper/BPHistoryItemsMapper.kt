/*
 * Turns stored blood-pressure measurements, each paired with a user annotation, into display rows
 * for the history list. mapToItems keeps one row per input entry in the same order, filling in
 * formatted numbers, a level colour and optional source and location icons. Each row also gets an
 * optional weather block from buildEnvironment. The temperature unit is read once when the mapper
 * is built, and the empty-value text is loaded on first use.
 */
package com.ixtatia.android.ui.bp.history.mapper

import android.content.Context
import android.net.Uri
import com.ixtatia.android.R
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.ixtatia.android.datamodel.BPMeasurement
import unnamed.AirQualityRanges
import unnamed.BPHistoryListItem
import unnamed.BPHistoryListItem.UserAnnotation
import unnamed.BPMeasurementWithAnnotation
import unnamed.BloodPressureLevels
import unnamed.TemperatureFormatter
import unnamed.WeatherCondition
import unnamed.WeatherData
import unnamed.format

internal class BPHistoryItemsMapper(
        private val context: Context
) {
    /**
     * The unit is read only at construction, so a later change to the setting is not seen by an
     * existing mapper.
     */
    private val settings = HtpSettingsStorage.create(context).getTemperatureUnit()

    /**
     * Resolved on the first measurement with no usable pulse and reused after that.
     */
    private val emptyMeasurementText: String by lazy { context.getString(R.string.txt_empty_measurement) }

    // location codes: 1 home, 2 office, 3 vacation, 4 gym, 5 doctor, 6 other
    private fun Int?.getLocationIcon(): Int? = when(this) {
        // A null tag or any unlisted code gives no icon.
        1 -> R.drawable.loc_home_gray_24dp
        2 -> R.drawable.loc_office_gray_24dp
        3 -> R.drawable.loc_vacation_gray_24dp
        4 -> R.drawable.loc_gym_gray_24dp
        5 -> R.drawable.loc_doctor_gray_24dp
        6 -> R.drawable.loc_other_gray_24dp
        else -> null
    }

    // source codes: 1 health kit, 2 s health, 3 google fit, 4 manual entry
    private fun Int.getSourceImageRes() : Int? = when (this) {
        // Unlisted codes give no icon; a null source never reaches this function because the
        // caller uses ?.
        1 -> R.drawable.ic_health_kit
        2 -> R.drawable.ic_s_health
        3 -> R.drawable.ic_google_fit_bp
        4 -> R.drawable.ic_manual_entry_gray_24dp
        else -> null
    }

    @Suppress("NestedBlockDepth")
    fun mapToItems(bpMeasurements: List<BPMeasurementWithAnnotation>): List<BPHistoryListItem> {
        // Each entry is destructured into its measurement and its annotation.
        return bpMeasurements.map { (bpMeasurement, annotation) ->
            val pulse = bpMeasurement.pulse?.takeIf { it > 0 }?.toDouble()?.format() ?: emptyMeasurementText
            // iHB is true only when the flag is exactly true, not when it is null; a missing
            // annotation id or date becomes 0L, and the photo URI is parsed only when a string is
            // present.
            BPHistoryListItem(
                    bpLevelColor = BloodPressureLevels.getLevelColor(context, bpMeasurement.sys, bpMeasurement.dia),
                    sys = bpMeasurement.sys,
                    dia = bpMeasurement.dia,
                    formattedSys = bpMeasurement.sys.toDouble().format(),
                    formattedDia = bpMeasurement.dia.toDouble().format(),
                    formattedPulse = pulse,
                    iHB = bpMeasurement.irregularHeartBeat == true,
                    note = bpMeasurement.note,
                    date = bpMeasurement.measureDate,
                    sourceIcon = bpMeasurement.source?.getSourceImageRes(),
                    locationIcon = bpMeasurement.tag.getLocationIcon(),
                    weatherData = buildEnvironment(bpMeasurement),
                    userAnnotation = UserAnnotation(annotation._id ?: 0L, annotation.date ?: 0L, annotation.note, annotation.photoUri?.let(Uri::parse)),
                    tag = bpMeasurement.tag
            )
        }
    }

    /**
     * Returns null as soon as any one of weather, temperature or aqi is missing, so a row shows
     * weather only when all three are set.
     */
    private fun buildEnvironment(record: BPMeasurement): WeatherData? = run {
        val code = record.weather ?: return@run null
        val temp = record.temperature ?: return@run null
        val aqi = record.aqi ?: return@run null
        val uiType = WeatherCondition.fromLabel(code)
        // The AQI value is converted with toInt before its description is looked up.
        val aqiText = getAirQuality(aqi.toInt())
        val tempText = TemperatureFormatter.formatTemperature(context, temp, settings)
        return@run WeatherData(tempText, aqiText, uiType)
    }

    private fun getAirQuality(aqi: Int): String {
        // AirQualityRanges maps the number to a string resource, which is then resolved in the
        // current locale.
        return context.getString(AirQualityRanges.getDescription(aqi))
    }
}
