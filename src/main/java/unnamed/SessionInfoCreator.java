package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i is the parcel position where this object's data ends; the loop reads fields until it
        // is reached.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        SessionDevice sessionDevice = null;
        SessionTime sessionTime = null;
        SessionTime sessionTime2 = null;
        while (parcel.dataPosition() < i) {
            int v = SafeParcelReader.readHeader(parcel);
            // Fields are matched by id, not by order: 2 and 3 are strings, 4 is the device, and 5
            // and 6 are the two times. Unknown ids are skipped, and absent fields stay null.
            switch (SafeParcelReader.getFieldId(v)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, v);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, v);
                    break;
                case 4:
                    sessionDevice = SafeParcelReader.createParcelable(parcel, v, SessionDevice.CREATOR);
                    break;
                case 5:
                    sessionTime = SafeParcelReader.createParcelable(parcel, v, SessionTime.CREATOR);
                    break;
                case 6:
                    sessionTime2 = SafeParcelReader.createParcelable(parcel, v, SessionTime.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, v);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, i);
        // Field 5 becomes the first time argument and field 6 the second.
        return new SessionInfo(str, str2, sessionDevice, sessionTime, sessionTime2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SessionInfo[i];
    }
}
