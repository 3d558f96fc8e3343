/*
 * Carries a measurement's date and an action string between Android components through a Parcel.
 * Fields are written and read in the same order, long then string, and a null string read back
 * becomes empty, so action is never null after unparceling.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class SimpleChangedMeasurementDescriptor(
    val measureDate: Long,
    val action: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(measureDate)
        parcel.writeString(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleChangedMeasurementDescriptor> {
        override fun createFromParcel(parcel: Parcel): SimpleChangedMeasurementDescriptor {
            return SimpleChangedMeasurementDescriptor(parcel)
        }

        override fun newArray(size: Int): Array<SimpleChangedMeasurementDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
