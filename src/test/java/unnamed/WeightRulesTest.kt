/*
 * Checks pure weight rules with no Android setup: unit conversion and stone formatting, the
 * shortest goal period, which metrics a measurement has data for, the mapping of claim records,
 * and the BMR formula. oneDecimal keeps at most one fraction digit, which decides how stones and
 * pounds round.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/** The weight rules the screens rest on: units, goal weeks, metric data, claims and BMR. */
class WeightRulesTest {

    private val oneDecimal = NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 1 }

    @Test
    fun weightsConvertBetweenKilogramsPoundsAndStonesAndRoundToTheScalesDecimal() {
        // 80 kg is about 176.37 lb, which comes back as 176.4.
        assertEquals(176.4f, WeightUnitConverter.convert(0, 1, 80f, true, null), 0.001f)
        assertEquals(80f, WeightUnitConverter.convert(1, 0, WeightUnitConverter.convert(0, 1, 80f)), 0.001f)
        // 63.5 kg is 10 st, and 10.5 st is 10 st 7 lb.
        assertEquals(10f, WeightUnitConverter.convert(0, 2, 63.5029f, true, null), 0.001f)
        assertEquals("10" to "7", WeightFormatter.toStonesAndPounds(10.5f, oneDecimal))
        // 13.99 lb shows as 14 lb, which is the next stone.
        assertEquals("11" to "0", WeightFormatter.toStonesAndPounds(10.9993f, oneDecimal))
        assertEquals(true, WeightRanges.isBelowMax(0, 200.9f))
        assertEquals(false, WeightRanges.isBelowMax(0, 201f))
    }

    @Test
    fun aGoalNeedsAWeekForEveryTwoKilosOfChange() {
        // A 15 kg change at two kilos per week is 7.5 weeks, rounded up to 8. A 1 kg change still
        // needs one week.
        assertEquals(8, CurrentGoal.minSelectableValue(80f, 65f))
        assertEquals(1, CurrentGoal.minSelectableValue(80f, 81f))
    }

    @Test
    fun aChartMetricHasDataOnlyWhenTheMeasurementHoldsItsValue() {
        val validator = WeightMeasurementValidator()
        // BMI must be at least 5 to count: 4.9 is refused and 5 is accepted.
        assertEquals(false, validator.hasDataFor(MetricType.Bmi, Measurement(weight = 70f, bmi = 4.9f)))
        assertEquals(true, validator.hasDataFor(MetricType.Bmi, Measurement(weight = 70f, bmi = 5f)))
        assertEquals(false, validator.hasDataFor(MetricType.BodyFat, Measurement(weight = 70f)))
        assertEquals(true, validator.hasDataFor(MetricType.BodyWater, Measurement(weight = 70f, water = 55)))
    }

    @Test
    fun claimsOfGuestsAreMarkedAndTheirWeightReadAndTheBmrFollowsMifflinStJeor() {
        val records = ClaimMeasurementMapper().mapClaims(listOf(
            ClaimMeasurement().apply { id = 1; fullName = "Guest 2"; data1 = "61.5"; time = Date(0) },
            ClaimMeasurement().apply { id = 2; fullName = "me@example.com"; data1 = "n/a"; time = Date(0) }))
        // "Guest 2" is marked as a guest, and "n/a" reads as 0.
        assertEquals(listOf(true to 61.5f, false to 0f), records.map { it.isGuest to it.weight })
        // For a man: 10 * 80 + 6.25 * 180 - 5 * 30 + 5 = 800 + 1125 - 150 + 5 = 1780.
        assertEquals(1780.0, BmcCalculator.calculateBmr(180f, 80f, 30, true), 0.001)
    }
}
