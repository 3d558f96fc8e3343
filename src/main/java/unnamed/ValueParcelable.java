/*
 * Parcelable that holds one int. writeToParcel writes the int as field 2 between beginObjectHeader
 * and finishObjectHeader, and the header position from the first call is passed to the second.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ValueParcelable> CREATOR = new ValueParcelableCreator();
    public final int value;

    public ValueParcelable(int source) {
        this.value = source;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 2, this.value);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
