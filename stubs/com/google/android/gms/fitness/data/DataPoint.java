// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: one timed reading of a data source, with its field values.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final DataSource dataSource;
    private final Map<Field, Value> values = new HashMap<>();
    private long timestampNanos;
    private long startNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    /**
     * Any field gets a fresh value here, while Google accepts only the fields of the point's data
     * type and throws otherwise.
     */
    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            value = new Value();
            values.put(field, value);
        }
        return value;
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit unit) {
        timestampNanos = unit.toNanos(timestamp);
        return this;
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(timestampNanos, TimeUnit.NANOSECONDS);
    }

    /** An interval point's start; a point with only a timestamp starts and ends there. */
    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos == 0 ? timestampNanos : startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(timestampNanos, TimeUnit.NANOSECONDS);
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public static final class Builder {
        private final DataPoint point;

        private Builder(DataSource dataSource) {
            point = new DataPoint(dataSource);
        }

        /**
         * Checks neither the field's format nor its range, while Google's builder rejects a float
         * for an int field.
         */
        public Builder setField(Field field, float value) {
            point.getValue(field).setFloat(value);
            return this;
        }

        public Builder setField(Field field, int value) {
            point.getValue(field).setInt(value);
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            point.setTimestamp(timestamp, unit);
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            point.startNanos = unit.toNanos(start);
            point.setTimestamp(end, unit);
            return this;
        }

        public DataPoint build() {
            return point;
        }
    }
}
