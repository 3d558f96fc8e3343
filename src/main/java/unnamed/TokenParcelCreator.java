/*
 * Rebuilds a TokenData from a parcel whose fields are tagged with ids 1 to 4, in any order. Id 1
 * is a DataSource read through its CREATOR, 2 a binder, 3 the token and 4 the expiry.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class TokenParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long token = 0;
        IBinder binder = null;
        long expireTimeSeconds = 0L;
        DataSource dataSource = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    dataSource = ParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 2:
                    binder = ParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    token = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    expireTimeSeconds = ParcelReader.readLong(parcel, header);
                    break;
                // Unknown ids are skipped, and absent fields keep null or 0.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow the field ids 1 to 4 in order.
        return new TokenData(dataSource, binder, token, expireTimeSeconds);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a null-filled array of the requested length.
        return new TokenData[i];
    }
}
