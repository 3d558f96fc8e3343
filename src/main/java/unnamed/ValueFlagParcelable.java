/*
 * Immutable parcelable pair of a result code and a boolean flag, written as ids 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueFlagParcelable extends ParcelableBase
{
    public final int resultCode;
    public final boolean enabled;
    public static final Parcelable.Creator<unnamed.ValueFlagParcelable> CREATOR =
            new unnamed.ValueFlagParcelableCreator();


    public ValueFlagParcelable(int resultCode, boolean enabled) {
        this.resultCode = resultCode;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int $start = ParcelWriter.beginObjectHeader(dest);
        // Ids 2 and 3 must match what the creator reads back.
        ParcelWriter.writeInt(dest, 2, this.resultCode);
        ParcelWriter.writeBoolean(dest, 3, enabled);
        ParcelWriter.finishObjectHeader(dest, $start);
    }
}
