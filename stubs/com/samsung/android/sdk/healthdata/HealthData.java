// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// serves: one record of a health data type, a map of its properties.
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

public class HealthData {
    final Map<String, Object> values = new HashMap<>();
    private String sourceDevice;

    public void setSourceDevice(String deviceUuid) {
        sourceDevice = deviceUuid;
    }

    public String getSourceDevice() {
        return sourceDevice;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        Object value = values.get(key);
        return value == null ? 0f : ((Number) value).floatValue();
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }
}
