/*
 * Stores one device-to-user link, its sync state and the per-device settings. Every field is
 * public and nullable.
 */
package com.ixtatia.android.datamodel;

import unnamed.ScaleModeType;

public class DeviceAssociation extends BaseEntity {

    public Long userId;
    public Integer syncStatus;
    public String deviceId;
    public String serialNumber;
    public String timestamp;
    public String qbxUserId;
    public Integer qbxUserIndex;
    public Integer qbxUserSecret;
    public Boolean measureFat;
    public Boolean displayFat;
    public ScaleModeType qbxMode;

    @Override
    public String toString() {
        // Prints only userId, syncStatus, deviceId, serialNumber and timestamp, with the string
        // fields quoted; _id and all later fields are left out.
        return "DeviceAssociation{" +
                "userId=" + userId +
                ", syncStatus=" + syncStatus +
                ", deviceId='" + deviceId + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
