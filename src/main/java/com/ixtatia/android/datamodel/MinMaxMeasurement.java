/*
 * Holds the maximum, average and minimum pulse, systolic and diastolic values for one date.
 */
package com.ixtatia.android.datamodel;

import java.util.Date;

public class MinMaxMeasurement {

    public Date measureDate;

    public Float maxPulse;

    public Float avgPulse;

    public Float minPulse;

    public Float maxSys;

    public Float avgSys;

    public Float minSys;

    public Float maxDia;

    public Float avgDia;

    public Float minDia;

}
