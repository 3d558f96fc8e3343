// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: the fields of the health data types.
package com.google.android.gms.fitness.data;

public final class HealthFields {
    public static final Field FIELD_BLOOD_GLUCOSE_LEVEL = new Field("blood_glucose_level");
    public static final Field FIELD_TEMPORAL_RELATION_TO_MEAL = new Field("temporal_relation_to_meal");
    public static final Field FIELD_OXYGEN_SATURATION = new Field("oxygen_saturation");
    public static final Field FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE = new Field("supplemental_oxygen_flow_rate");
    public static final Field FIELD_BODY_TEMPERATURE = new Field("body_temperature");
    public static final Field FIELD_BLOOD_PRESSURE_SYSTOLIC = new Field("blood_pressure_systolic");
    public static final Field FIELD_BLOOD_PRESSURE_DIASTOLIC = new Field("blood_pressure_diastolic");

    private HealthFields() {
    }
}
