// Stand-in for the scale vendor SDK's device context (called here in package unnamed), which no
// registry serves: the connected scale a decoder works for, known by its MAC address and device type.
package unnamed;

public class DeviceContext {
    private String mac;
    private int deviceType;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    private String deviceName;
    private String deviceId;
    private boolean standardMode;

    /** The scale's type (its model family, e.g. 135 or 139): the device type. */
    public int getScaleType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** A scale that measures in its standard mode (not its body fat mode). */
    public boolean isStandardMode() {
        return standardMode;
    }

    public void setStandardMode(boolean standardMode) {
        this.standardMode = standardMode;
    }

    private int method;
    private CapabilityResult deviceInfo;

    /** The body composition formula the scale's users are measured with. */
    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /** What the scale said it supports. */
    public CapabilityResult getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(CapabilityResult deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
