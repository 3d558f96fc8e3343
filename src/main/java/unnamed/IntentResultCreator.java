/*
 * Rebuilds an AccountAccessResponse from a parcel by reading tagged fields until the object's end
 * position. Field 1 is the version code, field 2 the result code and field 3 an Intent, and any
 * other id is skipped. A field that never appears keeps its default of 0, 0 or null.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = StringResources.readObjectEnd(parcel);
        int versionCode = 0;
        int resultCode = 0;
        Intent intent = null;

        // The order of fields in the parcel does not matter, and a repeated id overwrites the
        // earlier value.
        while(parcel.dataPosition() < end) {
            int header = StringResources.readHeader(parcel);
            int fieldId = StringResources.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        StringResources.skipUnknownField(parcel, header);
                    } else {
                        intent = StringResources.readParcelable(parcel, header, Intent.CREATOR);
                    }
                } else {
                    resultCode = StringResources.readInt(parcel, header);
                }
            } else {
                versionCode = StringResources.readInt(parcel, header);
            }
        }

        StringResources.validateEnd(parcel, end);
        return new AccountAccessResponse(versionCode, resultCode, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        // Supplies the typed array that the Parcelable.Creator contract requires.
        return new AccountAccessResponse[size];
    }
}
