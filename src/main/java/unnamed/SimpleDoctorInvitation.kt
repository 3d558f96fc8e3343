/*
 * Carries doctor invitation details between Android components as a Parcelable, writing and
 * reading its fields in one fixed sequence.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class SimpleDoctorInvitation(
    val doctorFirstName: String?,
    val doctorLastName: String?,
    val clinicName: String?,
    val isDoctor: Boolean,
    val acceptanceUrl: String?,
    val invitationCode: String?,
    val addressRequired: Boolean
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly: three strings, a boolean byte, two strings,
     * a boolean byte; reordering either side shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(doctorFirstName)
            writeString(doctorLastName)
            writeString(clinicName)
            writeByte(if (isDoctor) 1 else 0)
            writeString(acceptanceUrl)
            writeString(invitationCode)
            writeByte(if (addressRequired) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because the Android framework looks it up by that name when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<SimpleDoctorInvitation> {
        override fun createFromParcel(parcel: Parcel): SimpleDoctorInvitation {
            return SimpleDoctorInvitation(parcel)
        }

        override fun newArray(size: Int): Array<SimpleDoctorInvitation?> {
            return arrayOfNulls(size)
        }
    }
}
