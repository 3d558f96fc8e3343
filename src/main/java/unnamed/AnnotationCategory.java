/*
 * Parcelable value holding a category's name, label and list of annotation entries, written
 * through ParcelWriter. writeToParcel opens a length header, writes each field under its own
 * numeric id, then closes the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AnnotationCategory extends ParcelableBase {
    public static final Parcelable.Creator<AnnotationCategory> CREATOR = new AnnotationCategoryCreator();
    @Deprecated String label;
    ArrayList<AnnotationEntry> annotations;
    @Deprecated String name;

    AnnotationCategory(final String name, final String label, final ArrayList<AnnotationEntry> annotations) {
        this.name = name;
        this.label = label;
        this.annotations = annotations;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int beginHeader = ParcelWriter.beginHeader(parcel);
        // The field ids 2, 3 and 4 form the wire layout, so the reading side must use the same ids
        // for each field.
        ParcelWriter.writeString(parcel, 2, this.name, false);
        ParcelWriter.writeString(parcel, 3, this.label, false);
        ParcelWriter.writeTypedList(parcel, 4, this.annotations, false);
        // Must come last, after every field is written, because it closes the block opened by
        // beginHeader.
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
