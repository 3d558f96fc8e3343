// Stand-in for the scale vendor SDK's device context (called here in package unnamed), which no
// registry serves: the connected scale a decoder works for, known by its MAC address.
package unnamed;

public class DeviceContext {
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
