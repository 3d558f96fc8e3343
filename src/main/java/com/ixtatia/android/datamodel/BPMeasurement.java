/*
 * Holds one blood pressure reading in public boxed fields, so each value can be null when it is
 * absent; Gson maps remoteId to the JSON key "id".
 */
package com.ixtatia.android.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One blood pressure reading, a row of the measurements table.
 */
public class BPMeasurement extends BaseEntity {
    public Long userId;
    public Integer syncStatus;
    public Integer sys;
    public Integer dia;
    public Integer pulse;
    public Boolean irregularHeartBeat;
    public Date measureDate;
    public String note;
    public String deviceId;
    public String timezone;
    public Double latitude;
    public Double longitude;
    public Integer tag;
    public Integer source;
    public Integer errorStatus;
    /** The weather where the reading was taken: its condition's label, temperature (C) and air quality index. */
    public String weather;
    /**
     * Temperature and aqi are boxed Doubles that stay null until set.
     */
    public Double temperature;
    public Double aqi;
    /** The server's id of the reading, once it holds it. */
    @SerializedName("id")
    public Long remoteId;
}
