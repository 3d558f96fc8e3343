/*
 * Builds Samsung Health permission keys: each constant holds one access type, READ or WRITE, and
 * every getter pairs that type with one measurement's data type, so the five getters on the two
 * constants give ten distinct keys.
 */
package com.ixtatia.android.shealth;

import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionKey;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionType;

/**
 * The Samsung Health permissions the app asks for, to read or to write each kind of measurement.
 */
public enum ShealthPermissionKeys {
    READ(PermissionType.READ),
    WRITE(PermissionType.WRITE);

    private final PermissionType type;

    ShealthPermissionKeys(PermissionType type) {
        this.type = type;
    }

    /**
     * Each call makes a new key; READ.getBloodPressurePermissionKey(), for example, pairs the
     * blood pressure data type with PermissionType.READ.
     */
    public PermissionKey getBloodPressurePermissionKey() {
        return new PermissionKey(HealthConstants.BloodPressure.HEALTH_DATA_TYPE, type);
    }

    public PermissionKey getWeightPermissionKey() {
        return new PermissionKey(HealthConstants.Weight.HEALTH_DATA_TYPE, type);
    }

    public PermissionKey getGlucosePermissionKey() {
        return new PermissionKey(HealthConstants.BloodGlucose.HEALTH_DATA_TYPE, type);
    }

    public PermissionKey getSaturationPermissionKey() {
        return new PermissionKey(HealthConstants.OxygenSaturation.HEALTH_DATA_TYPE, type);
    }

    public PermissionKey getTemperaturePermissionKey() {
        return new PermissionKey(HealthConstants.BodyTemperature.HEALTH_DATA_TYPE, type);
    }
}
