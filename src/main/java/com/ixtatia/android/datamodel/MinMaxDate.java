/*
 * Holds the earliest and latest dates of a measurement range.
 */
package com.ixtatia.android.datamodel;

import java.util.Date;

public class MinMaxDate {

    public Date minDate;

    public Date maxDate;

}
