/*
 * Parcelable holding one string, written as field 2 inside an object header that ParcelWriter
 * opens and later closes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class ParcelableText extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableText> CREATOR = new ParcelableCreator();
    private String folds;

    public ParcelableText(String folds) {
        this.folds = folds;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The returned position must be passed to finishObjectHeader to close the header.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.folds, false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

}
