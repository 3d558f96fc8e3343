// Stand-in for the scale vendor SDK's connected device info (called here in package unnamed),
// which no registry serves: the connected scale's MAC and model.
package unnamed;

public class ConnectedDeviceInfo {
    private final String mac;
    private final String model;

    public ConnectedDeviceInfo(String mac, String model) {
        this.mac = mac;
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }
}
