package com.ixtatia.android.datamodel;

import java.util.Date;

/**
 * One weight reading, a row of the weight_measurements table.
 */
public class WeightMeasurement extends BaseEntity {
    public Long userId;
    public Integer syncStatus;
    public Float weight;
    public Float height;
    public Date measureDate;
    public String note;
    public String deviceId;
    public String deviceSerialNumber;
    public String source;
    public String memberName;
    public Boolean visitor;
    public String timezone;
    /** The software version of the scale that took it. */
    public String firmwareVersion;
    /** Failed uploads so far; after five the measurement is no longer sent. */
    public int attempts;

    /** Whether the other reading carries the same weight. */
    public boolean hasSameValues(WeightMeasurement other) {
        return java.util.Objects.equals(weight, other.weight);
    }
}
