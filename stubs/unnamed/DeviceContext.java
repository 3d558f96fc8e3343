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
