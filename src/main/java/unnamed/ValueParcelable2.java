/*
 * Immutable parcelable wrapping one int, written as field id 2 in an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueParcelable2 extends ParcelableBase
{
    public final int value;
    public static final Parcelable.Creator<unnamed.ValueParcelable2> CREATOR =
            new unnamed.ValueParcelable2Creator();

    public ValueParcelable2(int value)
    {
        this.value = value;
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The token from the header start must be passed to finishObjectHeader.
        int token = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 2, value);
        ParcelWriter.finishObjectHeader(dest, token);
    }
}
