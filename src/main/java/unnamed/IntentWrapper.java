/*
 * Parcelable holder for a single Intent, written as field 1 between an object header.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentWrapper extends ParcelableBase {
    Intent intent;

    public IntentWrapper(Intent intent){
      this.intent = intent;
    }
    public static final Parcelable.Creator<IntentWrapper> CREATOR = new IntentWrapperCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int $start = ParcelWriter.beginObjectHeader(parcel);
        // Flags are passed through to the intent; the creator must read id 1.
        ParcelWriter.writeParcelable(parcel, 1, intent, flags, false);
        ParcelWriter.finishObjectHeader(parcel, $start);
    }

    public Intent getIntent() {
        return intent;
    }
}
