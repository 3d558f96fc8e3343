/*
 * Holds an averaged systolic and diastolic reading for one date.
 */
package com.ixtatia.android.datamodel;

import java.util.Date;

public class AverageBPMeasurement {

    public Date measureDate;

    public Float sys;

    public Float dia;

}
