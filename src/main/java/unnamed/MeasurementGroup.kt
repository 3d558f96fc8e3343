package unnamed

import java.util.Locale

/**
 * One row of the SpO2 history list: the readings of one day that have the same saturation, newest
 * first.
 */
data class MeasurementGroup(
    val measureDate: Long,
    val saturation: Int,
    val items: List<MeasurementData>
) {
    /** The row's identity: the time of its newest reading. */
    fun id(): Long = items.first().id
}

/**
 * One SpO2 reading of a history row; id is its measure date, the key the saturation provider
 * knows it by.
 */
data class MeasurementData(
    val id: Long,
    val measureDate: Long,
    val source: Int,
    val saturation: Int,
    val heartRate: Int?,
    val locale: Locale
)
