// Stand-in for the scale vendor SDK's device settings (called here in package unnamed), which no
// registry serves: the unit a scale shows, for the scale it is identified by.
package unnamed;

public class DeviceSettings {
    private String identifier;
    private int unit;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    private String mac;
    private int signal;
    private int battery;
    private int measureMode;
    private int deviceMode;
    private String deviceId;
    private int versionCode;
    private int modelCode;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** The measure mode the app set (1, 2, 4, 8 or 16), as ConfigItem has it. */
    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public void setMeasureType(int measureType) {
        setMeasureMode(measureType);
    }

    /** The mode the scale reported it measures in; 0 where it reported none. */
    public int getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    private int deviceType;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    private CapabilityResult deviceInfo;

    /** The scale's type: its device type. */
    public void setScaleType(int scaleType) {
        setDeviceType(scaleType);
    }

    /** What the scale said it supports. */
    public void setDeviceInfo(CapabilityResult deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
