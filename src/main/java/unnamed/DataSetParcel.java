/*
 * Carries a fitness DataSet, an optional listener and an enabled flag across a Parcel as numbered
 * fields inside an object header. The listener travels as its binder, and the binder-taking
 * constructor turns it back into a listener object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataSet;

/**
 * Parcelable wrapper around a {@link DataSet} with an optional listener binder.
 */
public final class DataSetParcel extends ParcelableBase {
    public static final Parcelable.Creator<DataSetParcel> CREATOR = new DataSetParcelCreator();
    private final DataSet dataSet;
    private final DataSetListener listener;
    private final boolean enabled;

    DataSetParcel(DataSet dataSet, IBinder listener, boolean enabled) {
        this.dataSet = dataSet;
        // A null binder stays a null listener, so writeToParcel's null check writes a null binder
        // back out.
        this.listener = listener == null ? null : DataSetListenerStub.asInterface(listener);
        this.enabled = enabled;
    }

    public DataSetParcel(DataSet dataSet, DataSetListener listener, boolean flag) {
        this.dataSet = dataSet;
        this.listener = listener;
        // The flag argument is stored as the enabled state.
        this.enabled = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DataSetParcel)) {
            return false;
        }
        DataSetParcel other = (DataSetParcel) obj;
        // Only the data set counts toward equality, so parcels that differ only in listener or
        // flag are equal; hashCode likewise uses only dataSet.
        return Objects2.equal(dataSet, other.dataSet);
    }

    @Override
    public final int hashCode() {
        return Objects2.hashCode(dataSet);
    }

    @Override
    public final String toString() {
        return Objects2.toStringHelper(this)
                .add("dataSet", dataSet)
                .toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position must go to finishObjectHeader after the last field so the header
        // can enclose fields 1, 2 and 4.
        int dest = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeParcelable(out, 1, this.dataSet, flags, false);
        ParcelWriter.writeIBinder(out, 2, this.listener == null ? null : this.listener.asBinder(), false);
        ParcelWriter.writeBoolean(out, 4, this.enabled);
        ParcelWriter.finishObjectHeader(out, dest);
    }
}
