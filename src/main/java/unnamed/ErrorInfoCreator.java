/*
 * Rebuilds an ErrorInfo from a Parcel of tagged fields. Field 1 is an int and field 2 a String,
 * and any other field id is skipped. An absent field keeps its default of 0 or null, and a
 * repeated id overwrites the earlier value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ErrorInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned position bounds the read loop and is passed to ensureAtEnd afterward.
        int i = ParcelReader.validateObjectHeader(parcel);
        int i2 = 0;
        String str = null;
        while (parcel.dataPosition() < i) {
            int v = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(v)) {
                case 1:
                    i2 = ParcelReader.readInt(parcel, v);
                    break;
                case 2:
                    str = ParcelReader.createString(parcel, v);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, v);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, i);
        return new ErrorInfo(i2, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ErrorInfo[i];
    }
}
