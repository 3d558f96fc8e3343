// Stand-in for the scale vendor SDK's tape-measure device (called here in package unnamed), which
// no registry serves: the device a "QN-Tape" advertisement is bound to, known by its address.
package unnamed;

public class TapeDevice {
    private String mac;

    public void bindScanResult(BleScanResult scanResult) {
        mac = scanResult.getAddress();
    }

    public String getMac() {
        return mac;
    }

    public String getAddress() {
        return mac;
    }
}
