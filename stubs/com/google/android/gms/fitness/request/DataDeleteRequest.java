// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: a request to delete the data points of some types within a time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataDeleteRequest {
    private final List<DataType> dataTypes;
    private final long startMillis;
    private final long endMillis;

    public DataDeleteRequest(List<DataType> dataTypes, long start, long end, TimeUnit unit) {
        this.dataTypes = dataTypes;
        startMillis = unit.toMillis(start);
        endMillis = unit.toMillis(end);
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long start;
        private long end;
        private TimeUnit unit = TimeUnit.MILLISECONDS;

        /** Deletes the data of the source's type. */
        public Builder addDataSource(com.google.android.gms.fitness.data.DataSource dataSource) {
            // Deletes the whole type here, not just this source's points as Google does.
            dataTypes.add(dataSource.getDataType());
            return this;
        }

        public Builder addDataType(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            this.start = start;
            this.end = end;
            this.unit = unit;
            return this;
        }

        public DataDeleteRequest build() {
            // Checks nothing, while Google's build requires a time interval and some data to
            // delete.
            return new DataDeleteRequest(dataTypes, start, end, unit);
        }
    }
}
