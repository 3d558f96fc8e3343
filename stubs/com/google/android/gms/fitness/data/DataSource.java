// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: where data points come from: the app, a data type and a stream name.
package com.google.android.gms.fitness.data;

public class DataSource {
    private final DataType dataType;
    private final String streamName;

    public DataSource(DataType dataType, String streamName) {
        this.dataType = dataType;
        this.streamName = streamName == null ? "" : streamName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getStreamIdentifier() {
        return dataType.getName() + ":" + streamName;
    }
}
