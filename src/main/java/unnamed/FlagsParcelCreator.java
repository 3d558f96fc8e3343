/*
 * Rebuilds a ParcelFlags from a parcel holding up to six boolean fields tagged with ids 1 to 6,
 * read in whatever order they appear. newArray gives typed arrays for bulk reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagsParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned position marks where this object's fields end and bounds the loop below.
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        boolean fifthFlag = false;
        boolean sixthFlag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // The id taken from each field header picks the flag to set. With fields 2 and 5 only,
            // the result is false, true, false, false, true, false.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    thirdFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    fourthFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    fifthFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    sixthFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are skipped so extra fields don't stop the read, and any flag whose
                // id never appears stays false.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelFlags(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        // Java fills the new array with nulls, ready for the caller to fill in.
        return new ParcelFlags[i];
    }
}
