// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: the device a data source belongs to.
package com.google.android.gms.fitness.data;

public final class Device {
    private final String uid;

    /**
     * Google's constructor also takes manufacturer, model and type.
     */
    public Device(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
