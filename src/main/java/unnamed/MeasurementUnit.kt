/*
 * Describes a unit by its start, end, step and digit count, plus a conversion, and picks the
 * default unit by locale country.
 */
package unnamed

internal sealed class MeasurementUnit(
    val startValue: Int,
    val endValue: Int,
    val stepValue: Int,
    val digits: Int) {
    companion object {
        /**
         * A US locale gives MgDlUnit; any other country gives MmolUnit.
         */
        fun getDefault() = if (LocaleProvider.current().country == "US") MgDlUnit else MmolUnit
    }

    abstract fun convert(input: Double): Double
}
