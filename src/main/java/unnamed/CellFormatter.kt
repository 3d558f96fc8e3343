package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

/**
 * Formats a weight in kilograms for a cell; metricCellType Loading selects the DayNames path,
 * anything else a one-decimal value.
 */
class CellFormatter(private val metricCellType: SyncStatus, private val decimalPlaces: Int) :
        BaseCellFormatter() {
    /**
     * Built lazily on first use, so decimal-only formatters never create a NumberFormat.
     */
    private val numberFormat: Lazy<NumberFormat> = lazy {
        WeightFormatter().createNumberFormat(
            decimalPlaces)
    }

    override fun format(weightKg: Float): String {
        return if (metricCellType == SyncStatus.Loading) {
            // 2 selects the stones-and-pounds display
            if (decimalPlaces == 2) {
                formatStonesAndPounds(weightKg)
            } else {
                DayNames.format(weightKg, false, decimalPlaces, numberFormat.value)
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
        val stonesAndPounds = DayNames.splitStonesAndPounds(weightKg, numberFormat.value)
        // Below one whole unit only the second part is shown, e.g. weightKg 0.8 prints just the
        // pounds text.
        return if (kotlin.math.abs(weightKg.toInt()) < 1) {
            stonesAndPounds.second
        } else String.format("%s %s", stonesAndPounds.first, stonesAndPounds.second)

    }


}
