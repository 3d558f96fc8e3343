/*
 * Parcelable holding a data source, enabled and visible flags, two int arrays and a count;
 * ConfigCreator rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorDataConfig extends ParcelableBase {
    private final DataSourceInfo dataSource;

    private final boolean enabled;

    private final boolean visible;

    private final int[] values;

    private final int count;

    private final int[] indexes;

    public SensorDataConfig(DataSourceInfo dataSource, boolean enabled, boolean visible, int[] values, int count, int[] indexes) {
        this.dataSource = dataSource;
        this.enabled = enabled;
        this.visible = visible;
        // Arrays are kept as passed, not copied, and the getters return those same arrays, so a
        // caller's changes show through.
        this.values = values;
        this.count = count;
        this.indexes = indexes;
    }

    public int getCount() {
        return count;
    }

    public int[] getValues() {
        return values;
    }

    public int[] getIndexes() {
        return indexes;
    }

    public final DataSourceInfo getDataSource() {
        return dataSource;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public static final Parcelable.Creator<SensorDataConfig> CREATOR = new ConfigCreator();

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Fields are written with IDs 1 to 6 between beginObjectHeader and finishObjectHeader,
        // which receives the returned start position. ConfigCreator must read the same IDs for the
        // same fields.
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeParcelable(out, 1, this.dataSource, flags, false);
        ParcelWriter.writeBoolean(out, 2, isEnabled());
        ParcelWriter.writeBoolean(out, 3, isVisible());
        ParcelWriter.writeIntArray(out, 4, getValues(), false);
        ParcelWriter.writeInt(out, 5, getCount());
        ParcelWriter.writeIntArray(out, 6, getIndexes(), false);
        ParcelWriter.finishObjectHeader(out, start);
    }
}
