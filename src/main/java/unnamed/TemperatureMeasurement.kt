/*
 * Holds one temperature reading for a user, with optional device, location, timezone, tag, note
 * and remote id. Equality and hashing use only four fields, and the Parcel constructor and
 * writeToParcel move all eleven fields in one fixed order so the object can travel inside Android
 * bundles.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

import android.os.Parcel
import android.os.Parcelable

data class TemperatureMeasurement(

    val userId: Long,

    val date: Long,

    val deviceId: String? = null,

    val temperature: Double,

    val longitude: Double?,
    val latitude: Double?,
    val source: Int,
    val timezone: String? = null,

    val tag: String? = null,

    val note: String? = null,

    var remoteId: Long? = null
) : BaseEntity(), Parcelable {

    /**
     * Only userId, date, temperature and source count, so two readings that differ only in note or
     * remoteId are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemperatureMeasurement

        if (userId != other.userId) return false
        if (date != other.date) return false
        if (temperature != other.temperature) return false
        if (source != other.source) return false

        return true
    }

    /**
     * Hashes the same four fields as equals, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + temperature.hashCode()
        result = 31 * result + source
        return result
    }

    /**
     * Reads must mirror writeToParcel exactly; swapping two reads would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(date)
        parcel.writeString(deviceId)
        parcel.writeDouble(temperature)
        // writeValue is used for the nullable numbers so a null survives the round trip, which
        // writeDouble cannot express.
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

    override fun toString(): String {
        return "TemperatureMeasurement(userId=$userId, date=$date, deviceId=$deviceId, temperature=$temperature, longitude=$longitude, latitude=$latitude, source=$source, timezone=$timezone, tag=$tag, note=$note, remoteId=$remoteId)"
    }

    /**
     * Android finds this companion by its CREATOR name to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TemperatureMeasurement> {
        override fun createFromParcel(parcel: Parcel): TemperatureMeasurement {
            return TemperatureMeasurement(parcel)
        }

        override fun newArray(size: Int): Array<TemperatureMeasurement?> {
            return arrayOfNulls(size)
        }
    }

}
