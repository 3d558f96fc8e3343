package unnamed

import java.util.Date

/**
 * One row of the claim list: a weight a shared scale took (in kg), whose it is now (fullName: the
 * e-mail it was claimed for, or the scale's guest name) and when it was taken.
 */
data class MeasurementRecord(
    val id: Int,
    val fullName: String?,
    val measureDate: Date,
    val weight: Float,
    val scaleSKU: ScaleCode?,
    val isGuest: Boolean,
)
