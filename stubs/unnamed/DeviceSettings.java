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

    private int deviceType;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    private CapabilityResult deviceInfo;

    /** What the scale said it supports. */
    public void setDeviceInfo(CapabilityResult deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
