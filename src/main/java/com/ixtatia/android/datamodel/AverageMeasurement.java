/*
 * Plain mutable holder of three floats, dia, sys and pulse, all set once by the constructor.
 */
package com.ixtatia.android.datamodel;

public class AverageMeasurement {
    public float dia;
    public float sys;
    public float pulse;

    public AverageMeasurement(float dia, float sys, float pulse){
        this.dia=dia;
        this.sys=sys;
        this.pulse=pulse;

    }
}
