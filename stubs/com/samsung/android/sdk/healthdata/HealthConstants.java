// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// serves: the data types and properties that the app reads and writes.
package com.samsung.android.sdk.healthdata;

public final class HealthConstants {

    public interface BloodPressure {
        String HEALTH_DATA_TYPE = "com.samsung.health.blood_pressure";
        String START_TIME = "start_time";
        String SYSTOLIC = "systolic";
        String DIASTOLIC = "diastolic";
        String PULSE = "pulse";
    }

    public interface Weight {
        String HEALTH_DATA_TYPE = "com.samsung.health.weight";
        String START_TIME = "start_time";
        String WEIGHT = "weight";
    }

    public interface BloodGlucose {
        String HEALTH_DATA_TYPE = "com.samsung.health.blood_glucose";
        String START_TIME = "start_time";
        String GLUCOSE = "glucose";
        String MEAL_TYPE = "meal_type";
        int MEAL_TYPE_BEFORE_MEAL = 80003;
        int MEAL_TYPE_AFTER_MEAL = 80004;
    }

    public interface OxygenSaturation {
        String HEALTH_DATA_TYPE = "com.samsung.health.oxygen_saturation";
        String START_TIME = "start_time";
        String SPO2 = "spo2";
        String HEART_RATE = "heart_rate";
    }

    public interface BodyTemperature {
        String HEALTH_DATA_TYPE = "com.samsung.health.body_temperature";
        String START_TIME = "start_time";
        String TEMPERATURE = "temperature";
    }

    private HealthConstants() {
    }
}
