/*
 * Plain holder for one claimable measurement row, filled and read field by field.
 */
package unnamed;

import java.util.Date;

/**
 * A weight measurement that a shared scale took for someone it did not know (a guest), which a
 * user of the scale may claim as theirs.
 */
public class ClaimMeasurement {
    /**
     * Primitive fields start at 0 and boxed ones at null, so a boxed field left unset reads as
     * absent.
     */
    public int id;
    public String measurementId;
    public Long userId;
    public String fullName;
    public String deviceId;
    public String data1;
    public String data2;
    public String data3;
    public String note;
    public Integer syncStatus;
    public long memberId;
    public Boolean irregularHb;
    public Double longitude;
    public Double latitude;
    public int source;
    public String timezone;
    public Integer tag;
    public Date time;
    public Boolean dismissed;
}
