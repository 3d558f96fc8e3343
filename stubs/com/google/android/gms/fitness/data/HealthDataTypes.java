// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: the health data types.
package com.google.android.gms.fitness.data;

public final class HealthDataTypes {
    public static final DataType TYPE_BLOOD_PRESSURE = new DataType("com.google.blood_pressure");
    public static final DataType TYPE_BLOOD_GLUCOSE = new DataType("com.google.blood_glucose");
    public static final DataType TYPE_OXYGEN_SATURATION = new DataType("com.google.oxygen_saturation");
    public static final DataType TYPE_BODY_TEMPERATURE = new DataType("com.google.body.temperature");

    private HealthDataTypes() {
    }
}
