/*
 * Carries a photo URI and a thumbnail URI, either of which may be null, across a Parcel.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class AnnotationPhotoUris(val photoUri: Uri?, val thumbnailUri: Uri?) : Parcelable {
    /**
     * Reads back in the same order writeToParcel writes, photo then thumbnail; changing one order
     * without the other swaps the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readParcelable(Uri::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(photoUri, flags)
        parcel.writeParcelable(thumbnailUri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnnotationPhotoUris> {
        override fun createFromParcel(parcel: Parcel): AnnotationPhotoUris {
            return AnnotationPhotoUris(parcel)
        }

        override fun newArray(size: Int): Array<AnnotationPhotoUris?> {
            return arrayOfNulls(size)
        }
    }
}
