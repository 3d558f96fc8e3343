/*
 * Immutable reading fields in the primary constructor, plus a mutable id.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

/**
 * One blood glucose reading, a row of the blood_glucose_measurements table; id is its local row
 * id.
 */
data class GlucoseMeasurement(
    val userId: Long,
    val measureDate: Long,
    val deviceId: String?,
    val glucose: Double,
    val longitude: Long?,
    val latitude: Long?,
    val source: Int,
    val timezone: String?,
    val tag: String?,
    val note: String?,
    val mealTimeRelation: Int?,
    val remoteId: String? = null
) : BaseEntity() {
    /**
     * Declared in the body, id is left out of the data class's equals, hashCode, copy and
     * toString; it starts at 0.
     */
    @JvmField
    var id: Long = 0
}
