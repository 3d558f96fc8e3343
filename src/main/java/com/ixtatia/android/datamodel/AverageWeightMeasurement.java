/*
 * Holds averaged weight, BMI and fat values for one date.
 */
package com.ixtatia.android.datamodel;

import java.util.Date;

public class AverageWeightMeasurement {

    public Date measureDate;

    public Float weight;

    public Float bmi;

    public Float fat;

}
