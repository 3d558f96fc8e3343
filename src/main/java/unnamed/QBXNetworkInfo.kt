/*
 * Carries three nullable strings through a Parcel. The parcel constructor reads them back by
 * position, so its read order must match the write order in writeToParcel: serverUrl, otaUrl,
 * secretKey.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class QBXNetworkInfo(
    val serverUrl: String?,
    val otaUrl: String?,
    val secretKey: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeString(serverUrl)
            writeString(otaUrl)
            writeString(secretKey)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<QBXNetworkInfo> {
        override fun createFromParcel(parcel: Parcel): QBXNetworkInfo {
            return QBXNetworkInfo(parcel)
        }

        override fun newArray(size: Int): Array<QBXNetworkInfo?> {
            return arrayOfNulls(size)
        }
    }
}
