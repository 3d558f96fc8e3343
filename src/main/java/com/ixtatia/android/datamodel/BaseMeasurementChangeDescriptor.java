/*
 * Pairs an action string with one measurement of type T, and both values are set and read through
 * plain accessors. Nothing is validated, so either value may be null until it is set.
 */
package com.ixtatia.android.datamodel;

public abstract class BaseMeasurementChangeDescriptor<T> {

    private String action;

    private T measurement;

    public String getAction() {
        return action;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    public void setMeasurement(T measurement) {
        this.measurement = measurement;
    }

    public T getMeasurement() {
        return measurement;
    }
}
