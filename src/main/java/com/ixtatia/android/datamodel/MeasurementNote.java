/*
 * Describes one user note for a measurement type, along with its resource ids.
 */
package com.ixtatia.android.datamodel;

import java.util.Date;

public class MeasurementNote extends BaseEntity {

    public Long userId;

    public String measurementType;

    public Integer noteType;

    public String noteText;

    public Date lastUsed;

    public Integer iconRes;

    public Integer textRes;
}
