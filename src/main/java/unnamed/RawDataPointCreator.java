/*
 * Rebuilds a RawDataPoint from a parcel of tagged fields: it reads headers until the end offset,
 * maps ids 1 to 6 into locals and skips unknown ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.RawDataPoint;

/**
 * Creates {@link RawDataPoint} instances from a {@link Parcel}.
 */
public final class RawDataPointCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Returns an array of nulls of the requested length.
        return new RawDataPoint[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields keep these defaults: 0 for the numbers and null for the array.
        long long6 = 0;
        long long1 = 0;
        long long2 = 0;
        com.google.android.gms.fitness.data.a_2[] entries = null;
        int int5 = 0;
        int int4 = 0;
        int end = ParcelReader.validateHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier read.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    long1 = ParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    long2 = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    // Elements are decoded with the CREATOR of their type.
                    entries = ParcelReader.readTypedArray(parcel, header, com.google.android.gms.fitness.data.a_2.CREATOR);
                    break;
                case 4:
                    int4 = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    int5 = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    long6 = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Locals are declared out of order, but arguments follow field ids 1 through 6, so keep
        // that order when changing this call.
        return new RawDataPoint(long1, long2, entries, int4, int5, long6);
    }
}
