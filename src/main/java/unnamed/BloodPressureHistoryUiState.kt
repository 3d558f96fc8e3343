package unnamed

import unnamed.MeasurementChartData.ColoredChartData
import unnamed.MeasurementChartData.HeartRateChartData
import unnamed.MeasurementChartData.MedicationsChartData

/**
 * What the blood pressure history chart shows: the systolic, diastolic and pulse series (one point
 * per measurement), the irregular-heartbeat points, the medication times, and the axis bounds.
 */
data class BloodPressureHistoryUiState(
    val systolicChart: ColoredChartData = ColoredChartData(),
    val diastolicChart: ColoredChartData = ColoredChartData(),
    val heartRateChart: ColoredChartData = ColoredChartData(),
    val heartRateAfibChart: HeartRateChartData = HeartRateChartData(),
    val medicationsChart: MedicationsChartData = MedicationsChartData(),
    val sysMax: Float = 140F,
    val diaMin: Float = 80F,
    val pulseMax: Float = 80F,
    val pulseMin: Float = 0F,
)
