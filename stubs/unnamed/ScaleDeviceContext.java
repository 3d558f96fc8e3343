// Stand-in for the scale vendor SDK's WSP scale settings (called here in package unnamed), which no
// registry serves: the device context a WSP scale is connected with (its Wi-Fi settings, cached
// firmware and device id are the context's), with what the app sets for it besides: whether to start
// a Wi-Fi scan, whether it measures body fat.
package unnamed;

public class ScaleDeviceContext extends DeviceContext {
    private boolean startWifiScan;
    private boolean fatScale;

    public boolean isStartWifiScan() {
        return startWifiScan;
    }

    public void setStartWifiScan(boolean startWifiScan) {
        this.startWifiScan = startWifiScan;
    }

    /** Whether the scale measures body fat. */
    public boolean getScaleInfo() {
        return fatScale;
    }

    public void setScaleInfo(boolean fatScale) {
        this.fatScale = fatScale;
    }

    @Override
    public String toString() {
        return "ScaleDeviceContext{mac=" + getMac() + ", type=" + getDeviceType() + ", startWifiScan=" + startWifiScan + "}";
    }
}
