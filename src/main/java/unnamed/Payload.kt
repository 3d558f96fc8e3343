/*
 * Parcelable payloads carrying an integer kind and an optional list of strings, split into two
 * subclasses with the same wire format. Each one writes kind and then the list, and its parcel
 * constructor reads them back in that order, so both sides must change together. The CREATOR
 * companions let Android rebuild the subclass the reader asks for.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

sealed class Payload(val kind: Int) : Parcelable {

    class TextPayload(kind: Int, val strings: List<String>?) : Payload(kind) {
        /**
         * Reads the fields in the order writeToParcel writes them; a null list written by
         * writeStringList comes back as null from createStringArrayList.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.createStringArrayList()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(kind)
            dest.writeStringList(strings)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TextPayload> {
            override fun createFromParcel(parcel: Parcel): TextPayload {
                return TextPayload(parcel)
            }

            override fun newArray(size: Int): Array<TextPayload?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ListPayload(kind: Int, val strings: List<String>?) : Payload(kind) {
        /**
         * Same layout as TextPayload; the parcel does not record which subclass wrote it, so the
         * CREATOR used for reading decides the type.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.createStringArrayList()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(kind)
            dest.writeStringList(strings)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ListPayload> {
            override fun createFromParcel(parcel: Parcel): ListPayload {
                return ListPayload(parcel)
            }

            override fun newArray(size: Int): Array<ListPayload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
