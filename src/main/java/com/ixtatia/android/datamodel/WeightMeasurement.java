/*
 * Holds one weight reading in public fields. All fields except attempts are boxed and may be null;
 * attempts is a primitive int that starts at 0. Gson maps remoteId to the JSON key "id".
 */
package com.ixtatia.android.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One weight reading, a row of the weight_measurements table.
 */
public class WeightMeasurement extends BaseEntity {
    public Long userId;
    public Integer syncStatus;
    public Float weight;
    public Float height;
    /** Body fat, water, muscle and bone, in percent. */
    public Float fat;
    public Integer water;
    public Integer muscle;
    public Integer bone;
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
    /** The server's id of the reading, once it holds it. */
    @SerializedName("id")
    public Long remoteId;

    /** Whether the other reading carries the same weight. */
    public boolean hasSameValues(WeightMeasurement other) {
        // Only weight is compared: Objects.equals treats two null weights as equal, and a null
        // other throws NullPointerException.
        return java.util.Objects.equals(weight, other.weight);
    }
}
