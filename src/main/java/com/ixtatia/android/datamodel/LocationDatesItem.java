/*
 * Holds an immutable date range with a flag saying whether clusters exist. Equality compares all
 * three fields.
 */
package com.ixtatia.android.datamodel;

public class LocationDatesItem {

    public final long startDate;
    public final long endDate;
    public final boolean clustersExist;

    public LocationDatesItem(long startDate, long endDate, boolean clustersExist) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.clustersExist = clustersExist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An instanceof check lets subclasses compare equal to this class, unlike a getClass
        // check.
        if (!(o instanceof LocationDatesItem)) return false;

        LocationDatesItem that = (LocationDatesItem) o;

        if (clustersExist != that.clustersExist) return false;
        if (endDate != that.endDate) return false;
        if (startDate != that.startDate) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves. For start 1, end 2 and
        // true: 1, then 31*1+2=33, then 31*33+1=1024.
        int result = (int) (startDate ^ (startDate >>> 32));
        result = 31 * result + (int) (endDate ^ (endDate >>> 32));
        result = 31 * result + (clustersExist ? 1 : 0);
        return result;
    }
}
