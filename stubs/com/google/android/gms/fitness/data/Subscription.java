// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: a recording subscription to a data type.
package com.google.android.gms.fitness.data;

public class Subscription {
    private final DataType dataType;

    public Subscription(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
