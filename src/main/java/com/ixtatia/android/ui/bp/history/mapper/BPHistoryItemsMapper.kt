package com.ixtatia.android.ui.bp.history.mapper

import android.content.Context
import com.ixtatia.android.R
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import unnamed.AirQualityRanges
import unnamed.AnnotatedBpMeasurement
import unnamed.BPHistoryListItem
import unnamed.BloodPressureLevels
import unnamed.BloodPressureRecord
import unnamed.TemperatureFormatter
import unnamed.UserAnnotation
import unnamed.WeatherData
import unnamed.WeatherType
import unnamed.format

internal class BPHistoryItemsMapper(
        private val context: Context
) {
    /**
     * Read once at construction, so a unit change made later is not picked up by this instance.
     */
    private val settings = HtpSettingsStorage.create(context).getTemperatureUnit()

    private val emptyMeasurementText: String by lazy { context.getString(R.string.txt_empty_measurement) }

    // location codes: 1 home, 2 office, 3 vacation, 4 gym, 5 doctor, 6 other
    private fun Int?.getLocationIcon(): Int? = when(this) {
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
        1 -> R.drawable.ic_health_kit
        2 -> R.drawable.ic_s_health
        3 -> R.drawable.ic_google_fit_bp
        4 -> R.drawable.ic_manual_entry_gray_24dp
        else -> null
    }

    @Suppress("NestedBlockDepth")
    fun mapToItems(bpMeasurements: List<AnnotatedBpMeasurement>): List<BPHistoryListItem> {
        // Each entry destructures into its record and its annotation; output keeps input order and
        // size.
        return bpMeasurements.map { (bpMeasurement, annotation) ->
            val pulse = if (bpMeasurement.pulse != null && bpMeasurement.pulse > 0) bpMeasurement.pulse.format() else emptyMeasurementText
            BPHistoryListItem(
                    circleColor = BloodPressureLevels.getLevelColor(context, bpMeasurement.dia, bpMeasurement.sys),
                    sys = bpMeasurement.sys,
                    dia = bpMeasurement.dia,
                    sysFormatted = bpMeasurement.sys.format(),
                    diaFormatted = bpMeasurement.dia.format(),
                    pulseFormatted = pulse,
                    isArrhythmia = bpMeasurement.irregularHeartBeat,
                    note = bpMeasurement.note,
                    measureDate = bpMeasurement.measureDate,
                    sourceIcon = bpMeasurement.source.getSourceImageRes(),
                    locationIcon = bpMeasurement.location.getLocationIcon(),
                    environment = buildEnvironment(bpMeasurement),
                    annotation = UserAnnotation(annotation.id.toLong(), annotation.timestamp, annotation.label, annotation.imageUri),
                    locationId = bpMeasurement.location
            )
        }
    }

    /**
     * Weather, temperature and air quality all have to be present; if any one is null, there is no
     * environment at all.
     */
    private fun buildEnvironment(record: BloodPressureRecord): WeatherData? = run {
        val code = record.weather ?: return@run null
        val temp = record.temperature ?: return@run null
        val aqi = record.aqi ?: return@run null
        val uiType =  WeatherType.fromName(code)
        // Any fractional part of the air-quality value is dropped before the range lookup.
        val aqiText = getAirQuality(aqi.toInt())
        val tempText = TemperatureFormatter.format(context, temp.toDouble(), settings)
        return@run WeatherData(tempText, aqiText, uiType)
    }

    /**
     * The range lookup returns a string resource id, which is then resolved against the context.
     */
    private fun getAirQuality(aqi: Int): String {
        return context.getString(AirQualityRanges.getDescription(aqi))
    }
}
