/*
 * Carries the outcome of a note update between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order and with the same types,
 * or later fields are misread.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Dataclass that holds the result of a note update
 */
data class UpdateNoteResult(
    val localId: Long?,
    val isUpdated: Boolean,
    val note: String?,
    val photoUri: Uri?,
    val noteTimestamp: Long,
    // the position in the adapter of the updated note
    val positionInAdapter: Int
) : Parcelable {

    /**
     * localId is read with readValue so a null survives; isUpdated comes back from a single byte,
     * where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(localId)
        parcel.writeByte(if (isUpdated) 1 else 0)
        parcel.writeString(note)
        parcel.writeParcelable(photoUri, flags)
        parcel.writeLong(noteTimestamp)
        parcel.writeInt(positionInAdapter)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the creator field that Parcelable needs to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<UpdateNoteResult> {
        override fun createFromParcel(parcel: Parcel): UpdateNoteResult {
            return UpdateNoteResult(parcel)
        }

        override fun newArray(size: Int): Array<UpdateNoteResult?> {
            return arrayOfNulls(size)
        }
    }
}
