/*
 * Holds one weight reading with its id, date, full name, weight unit code and optional ScaleCode.
 */
package unnamed

import java.util.Date

data class SimplifiedClaimMeasurement(
    val id: Int,
    val weight: Float,
    val date: Date,
    val fullName: String,
    val weightUnit: Int,
    val sku: ScaleCode?,
)
