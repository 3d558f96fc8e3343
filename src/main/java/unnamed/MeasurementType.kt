/*
 * Enumerates the measurement kinds, each with a string key, a title and an icon resource; fromKey
 * turns a stored key back into its entry.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixtatia.android.R

/**
 * The kinds of measurement a reminder can be set for, each with the key that care plan items and
 * reminders name it by and its title.
 */
enum class MeasurementType(val key: String, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    /**
     * Keys must stay unique, because fromKey returns the first match and a duplicate key would
     * hide the later entry.
     */
    BloodPressureType("bp", R.string.measurement_type_blood_pressure, R.drawable.ic_measurement_bp),
    WeightType("weight", R.string.measurement_type_weight, R.drawable.ic_measurement_weight),
    TemperatureType("temp", R.string.measurement_type_temperature, R.drawable.ic_measurement_temperature),
    Spo2Type("spo2", R.string.measurement_type_spo2, R.drawable.ic_measurement_spo2),
    GlucoseType("glucose", R.string.measurement_type_glucose, R.drawable.ic_measurement_glucose),
    EcgType("ecg", R.string.measurement_type_ecg, R.drawable.ic_measurement_ecg);

    companion object {
        /**
         * Scans every entry in declaration order. A null or unknown key gives null rather than an
         * exception, so callers must handle a missing type; for example "temp" gives
         * TemperatureType.
         */
        @JvmStatic
        fun fromKey(key: String?): MeasurementType? = values().firstOrNull { it.key == key }
    }
}
