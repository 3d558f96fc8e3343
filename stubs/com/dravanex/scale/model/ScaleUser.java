/*
 * Stands in for the scale vendor SDK's user as its WSP services hold it, which no registry serves:
 * the app's user id, the uid the scale registered it under (-1 before) and its index on the scale
 * (-1 or 0xff for none), name, whether it is bound to the device, whether its profile is complete,
 * whether stable weights are reported, its display flags and body fat switch. It is the decoders'
 * user (a_2), so the services hand it to them; BleUser, the user QNBleApi builds, is one.
 */
package com.dravanex.scale.model;

import unnamed.DisplayFlags;

public class ScaleUser extends a_2 {
    private String userId;
    private int uid = -1;
    private int userIndex = -1;
    private String userName;
    private boolean boundToDevice;
    private boolean fullUserInfo;
    private boolean reportStableWeight;
    private DisplayFlags displayFlags;
    private FatSetting fatSetting;

    /** The body fat switch the scale is given: whether fat measuring is on, and the muscle value. */
    public static class FatSetting {
        private final boolean enabled;
        private final boolean value;

        public FatSetting(boolean enabled, boolean value) {
            this.enabled = enabled;
            this.value = value;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean getValue() {
            return value;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The id the scale gave the user when it registered it (-1 before). */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isBoundToDevice() {
        return boundToDevice;
    }

    public void setBoundToDevice(boolean boundToDevice) {
        this.boundToDevice = boundToDevice;
    }

    public boolean isFullUserInfo() {
        return fullUserInfo;
    }

    public void setFullUserInfo(boolean fullUserInfo) {
        this.fullUserInfo = fullUserInfo;
    }

    public boolean isReportStableWeight() {
        return reportStableWeight;
    }

    public void setReportStableWeight(boolean reportStableWeight) {
        this.reportStableWeight = reportStableWeight;
    }

    public DisplayFlags getDisplayFlags() {
        return displayFlags;
    }

    public void setDisplayFlags(DisplayFlags displayFlags) {
        this.displayFlags = displayFlags;
    }

    public FatSetting getFatSetting() {
        return fatSetting;
    }

    public void setFatSetting(FatSetting fatSetting) {
        this.fatSetting = fatSetting;
    }

    @Override
    public String toString() {
        return "ScaleUser{userId=" + getUserId() + ", uid=" + getUid() + ", userIndex=" + getUserIndex() + ", userName=" + userName
                + ", boundToDevice=" + boundToDevice + ", fullUserInfo=" + fullUserInfo + "}";
    }
}
