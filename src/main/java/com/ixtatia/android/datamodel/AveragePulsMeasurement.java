/*
 * Holds an averaged pulse value for one measurement date.
 */
package com.ixtatia.android.datamodel;

import java.util.Date;

public class AveragePulsMeasurement {

    public Date measureDate;

    public Float puls;

}
