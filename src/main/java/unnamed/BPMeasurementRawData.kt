/*
 * Holds a raw byte payload for one user and measurement id, giving it equality, hashing and text
 * that follow the array's contents instead of its identity.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

import java.util.Arrays

class BPMeasurementRawData constructor(
    private val userId: Long,
    private val measurementId: Long,
    val rawData: ByteArray
) : BaseEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this one.
        if (other?.javaClass != javaClass) return false

        other as BPMeasurementRawData

        if (userId != other.userId) return false
        if (measurementId != other.measurementId) return false
        if (!Arrays.equals(rawData, other.rawData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + measurementId.hashCode()
        // contentHashCode matches Arrays.equals, so equal objects hash alike.
        result = 31 * result + rawData.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "BPMeasurementRawData(userId=$userId, measurementId=$measurementId, rawData=${rawData.contentToString()})"
    }
}
