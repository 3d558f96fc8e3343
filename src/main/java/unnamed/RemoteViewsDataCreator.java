/*
 * Rebuilds a RemoteViewsData from a field-tagged parcel. ParcelReader supplies the end position,
 * then each header's field id picks which of four values to read, and unknown ids are skipped. Any
 * field that never appears stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public final class RemoteViewsDataCreator implements Parcelable.Creator {
    public RemoteViewsDataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String[] stringArray = null;
        int header;
        // The loop below keeps reading until dataPosition reaches this end offset.
        int end = ParcelReader.beginHeader(parcel);
        int[] intArray = null;
        byte[] byteArray = null;
        RemoteViews remoteViews = null;
        while (parcel.dataPosition() < end) {
            header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    stringArray = ParcelReader.createStringArray(parcel, header);
                    break;
                case 2:
                    intArray = ParcelReader.createIntArray(parcel, header);
                    break;
                case 3:
                    remoteViews = ParcelReader.createParcelable(parcel, header, RemoteViews.CREATOR);
                    break;
                case 4:
                    byteArray = ParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped, so a parcel with extra fields can still be
                    // read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Called with the end offset after the loop exits, to check the final read position
        // against it.
        ParcelReader.checkPosition(parcel, end);
        return new RemoteViewsData(stringArray, intArray, remoteViews, byteArray);
    }

    @Override
    public final Object[] newArray(int i) {
        // Parcelable.Creator needs this to build typed arrays of the data class.
        return new RemoteViewsData[i];
    }
}
