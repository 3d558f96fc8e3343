// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private float value;
    private boolean set;

    public boolean isSet() {
        return set;
    }

    public int asInt() {
        // Truncates floats, while Google throws for non-int values.
        return (int) value;
    }

    public float asFloat() {
        return value;
    }

    public void setInt(int v) {
        value = v;
        set = true;
    }

    public void setFloat(float v) {
        value = v;
        set = true;
    }
}
