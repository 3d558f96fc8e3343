/*
 * Parcelable holding a final status code and payload. writeToParcel writes a header, the code as
 * field 2 and the payload as field 3, then closes the header. CREATOR rebuilds instances when
 * reading them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusWithPayload extends ParcelableBase {
    public static final Parcelable.Creator<StatusWithPayload> CREATOR = new StatusWithPayloadCreator();

    public final int statusCode;

    public final PayloadData payload;

    public StatusWithPayload(int statusCode, PayloadData payload) {
        this.statusCode = statusCode;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int i = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeInt(out, 2, this.statusCode);
        ParcelWriter.writeParcelable(out, 3, this.payload, flags, false);
        ParcelWriter.finishObjectHeader(out, i);
    }
}
