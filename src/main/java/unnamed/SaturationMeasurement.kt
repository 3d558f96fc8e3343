/*
 * Holds one saturation reading and lets it travel through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, with nullable numbers going through writeValue and
 * readValue. equals and hashCode look only at user id, date, saturation and source, so readings
 * that differ only in note, tag, coordinates or remoteId count as equal.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

import android.os.Parcel
import android.os.Parcelable

data class SaturationMeasurement(
    val userId: Long,
    val date: Long,
    val deviceId: String? = null,
    val saturation: Double,
    val heartRate: Int? = null,
    val longitude: Double?,
    val latitude: Double?,
    val source: Int,
    val timezone: String? = null,
    val tag: String? = null,
    val note: String? = null,
    var remoteId: Long? = null
) : BaseEntity(), Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; one mismatch shifts every
     * later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long
    ) {
    }

    /**
     * flags is not used; writeString and writeValue both accept null, which the matching reads
     * return as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(date)
        parcel.writeString(deviceId)
        parcel.writeDouble(saturation)
        parcel.writeValue(heartRate)
        parcel.writeValue(longitude)
        parcel.writeValue(latitude)
        parcel.writeInt(source)
        parcel.writeString(timezone)
        parcel.writeString(tag)
        parcel.writeString(note)
        parcel.writeValue(remoteId)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Identity is only user, date, saturation value and source
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SaturationMeasurement

        if (userId != other.userId) return false
        if (date != other.date) return false
        if (saturation != other.saturation) return false
        return source == other.source
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field, covering the same four fields that
        // equals compares; source, being an Int, is added directly.
        var result = userId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + saturation.hashCode()
        result = 31 * result + source
        return result
    }

    /**
     * Because the companion is named CREATOR, Android finds it as the Parcelable creator; newArray
     * returns an all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<SaturationMeasurement> {
        override fun createFromParcel(parcel: Parcel): SaturationMeasurement {
            return SaturationMeasurement(parcel)
        }

        override fun newArray(size: Int): Array<SaturationMeasurement?> {
            return arrayOfNulls(size)
        }
    }

}
