/*
 * Rebuilds a SessionInfo from a Parcel of tagged fields. Ids 2 and 3 are Strings, 4 is a
 * SessionDevice, and 5 and 6 are SessionTime values, each decoded with its own CREATOR. Fields may
 * arrive in any order, unknown ids are skipped, a repeated id overwrites the earlier value, and
 * any absent field stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        SessionDevice sessionDevice = null;
        SessionTime sessionTime = null;
        SessionTime sessionTime2 = null;
        // Reads field after field up to the end position from validateObjectHeader, and
        // ensureAtEnd is given that same position afterward.
        while (parcel.dataPosition() < i) {
            int v = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(v)) {
                case 2:
                    str = ParcelReader.createString(parcel, v);
                    break;
                case 3:
                    str2 = ParcelReader.createString(parcel, v);
                    break;
                case 4:
                    sessionDevice = ParcelReader.createParcelable(parcel, v, SessionDevice.CREATOR);
                    break;
                case 5:
                    sessionTime = ParcelReader.createParcelable(parcel, v, SessionTime.CREATOR);
                    break;
                case 6:
                    sessionTime2 = ParcelReader.createParcelable(parcel, v, SessionTime.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, v);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, i);
        // Arguments follow field ids 2 to 6, so the two times are passed in id order.
        return new SessionInfo(str, str2, sessionDevice, sessionTime, sessionTime2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SessionInfo[i];
    }
}
