package com.ixtatia.android.datamodel;

/**
 * toString quotes the string fields and leaves numbers and nulls bare.
 */
public class DeviceAssociation extends BaseEntity {

    public Long userId;
    public Integer syncStatus;
    public String deviceId;
    public String serialNumber;
    public String timestamp;

    @Override
    public String toString() {
        return "DeviceAssociation{" +
                "userId=" + userId +
                ", syncStatus=" + syncStatus +
                ", deviceId='" + deviceId + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
