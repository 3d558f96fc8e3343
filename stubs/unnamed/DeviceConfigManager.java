// Stand-in for the scale vendor SDK's device settings holder (called here in package unnamed),
// which no registry serves: one per process, it holds the smart device settings the SDK was given
// (null until they are set).
package unnamed;

public final class DeviceConfigManager {
    private static final DeviceConfigManager INSTANCE = new DeviceConfigManager();
    private SmartDevice smartDevice;

    private DeviceConfigManager() {
    }

    public static DeviceConfigManager getInstance() {
        return INSTANCE;
    }

    public SmartDevice getSmartDevice() {
        return smartDevice;
    }

    public void setSmartDevice(SmartDevice smartDevice) {
        this.smartDevice = smartDevice;
    }
}
