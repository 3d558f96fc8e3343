// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: where data points come from: the app, a data type and a stream name.
package com.google.android.gms.fitness.data;

public class DataSource {
    public static final int TYPE_RAW = 0;

    private final DataType dataType;
    private final String streamName;
    private Device device;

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

    public Device getDevice() {
        return device;
    }

    public String getStreamIdentifier() {
        return dataType.getName() + ":" + streamName;
    }

    public static final class Builder {
        private DataType dataType;
        private String streamName;
        private String appPackageName;
        private Device device;

        public Builder setAppPackageName(android.content.Context context) {
            appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Ignores the type, while Google's builder keeps it and fails to build without one.
         */
        public Builder setType(int type) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        /**
         * Checks nothing and drops the package name, while Google's build requires a data type and
         * keeps the app.
         */
        public DataSource build() {
            DataSource source = new DataSource(dataType, streamName);
            source.device = device;
            return source;
        }
    }
}
