/*
 * Rebuilds an EventPayload from a Parcel in the field-tagged layout that ParcelReader reads. Each
 * field starts with a header carrying its id, and ids 1 to 9 fill the nine constructor arguments
 * in order. Fields may come in any order or be missing, and a missing field keeps its default.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's data stops; the loop reads fields until
        // it reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        long j = 0;
        long j2 = 0;
        String str = null;
        String str2 = null;
        int i4 = 0;
        // A missing field 9 gives -1, while every other missing field gives zero or null.
        int i5 = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    i2 = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    i3 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    j = ParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    j2 = ParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    str = ParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str2 = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    i4 = ParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    i5 = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel that has extra fields still reads.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new EventPayload(i, i2, i3, j, j2, str, str2, i4, i5);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array type is EventPayload, not Object, so callers can cast the result to
        // EventPayload[].
        return new EventPayload[i];
    }
}
