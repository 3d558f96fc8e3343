/*
 * Stands in for the scale vendor SDK's user as its WSP services hold it, which no registry serves:
 * the app's user id, its uid (the place the scale registered it in, -1 before: the decoders' user
 * index), its user index (as the services use it, the code it registers and is let in with, -1 for
 * none), name, whether it is bound to the device, whether its profile is complete, whether stable
 * weights are reported, its display flags and body fat switch. It is the decoders' user (ScaleUserModel), so the
 * services hand it to them; BleUser, the user QNBleApi builds, is one.
 */
package com.dravanex.scale.model;

import unnamed.DisplayFlags;

public class ScaleUser extends ScaleUserModel {
    private int consentCode = -1;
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

    /** The place the scale gave the user when it registered it (-1 before): the decoders' user index. */
    public int getUid() {
        return getIndex();
    }

    public void setUid(int uid) {
        setIndex(uid);
    }

    /** The code the user registers and is let in with (-1: none yet). */
    @Override
    public int getUserIndex() {
        return consentCode;
    }

    public void setUserIndex(int userIndex) {
        this.consentCode = userIndex;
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
        return "ScaleUser{userId=" + getUserId() + ", uid=" + getUid() + ", userIndex=" + getUserIndex() + ", userName=" + getUserName()
                + ", boundToDevice=" + boundToDevice + ", fullUserInfo=" + fullUserInfo + "}";
    }
}
