// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: the data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSet {
    private final DataType dataType;
    private final List<DataPoint> points = new ArrayList<>();

    public DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource.getDataType());
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Adds any point, while Google checks that the point belongs to this set's data source and
     * throws otherwise.
     */
    public void add(DataPoint point) {
        points.add(point);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(points);
    }

    @Override
    public String toString() {
        return "DataSet{" + dataType + ", " + points.size() + " points}";
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(create(dataSource));
    }

    public static final class Builder {
        private final DataSet dataSet;

        private Builder(DataSet dataSet) {
            this.dataSet = dataSet;
        }

        public Builder add(DataPoint point) {
            dataSet.add(point);
            return this;
        }

        public DataSet build() {
            return dataSet;
        }
    }
}
