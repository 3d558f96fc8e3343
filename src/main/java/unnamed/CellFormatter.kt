package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

/**
 * Formats the weight chart's axis values: the weight (metricCellType Weight) in the weight unit
 * given as decimalPlaces (2: stones and pounds), any other metric as a one-decimal value.
 */
class CellFormatter(private val metricCellType: MetricType, private val decimalPlaces: Int) :
        ValueFormatter() {
    /**
     * Built lazily on first use, so decimal-only formatters never create a NumberFormat.
     */
    private val numberFormat: Lazy<NumberFormat> = lazy {
        WeightFormatter().getNumberFormat(
            decimalPlaces)
    }

    override fun getFormattedValue(weightKg: Float): String {
        return if (metricCellType == MetricType.Weight) {
            // 2 selects the stones-and-pounds display
            if (decimalPlaces == 2) {
                formatStonesAndPounds(weightKg)
            } else {
                Convert.weightToString(weightKg, 0, decimalPlaces, numberFormat.value)
            }
        } else {
            formatDecimal(weightKg)
        }
    }

    private fun formatDecimal(weightKg: Float): String {
        // Routing through the Float's string avoids binary artefacts before HALF_UP rounding, e.g.
        // 72.45f becomes 72.5; a null result gives "".
        return NumberFormatUtils.format(
            BigDecimal(weightKg.toString())
                .setScale(1, RoundingMode.HALF_UP)
                .toFloat()
        ) ?: ""
    }

    private fun formatStonesAndPounds(weightKg: Float): String {
        val stonesAndPounds = Convert.weightToStonesAndPounds(weightKg, 0, numberFormat.value)
        // Below one whole unit only the second part is shown, e.g. weightKg 0.8 prints just the
        // pounds text.
        return if (kotlin.math.abs(weightKg.toInt()) < 1) {
            stonesAndPounds.second
        } else String.format("%s %s", stonesAndPounds.first, stonesAndPounds.second)

    }


}
