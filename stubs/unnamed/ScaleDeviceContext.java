// Stand-in for the scale vendor SDK's WSP scale settings (called here in package unnamed), which no
// registry serves: the device context a WSP scale is connected with, and what the app sets for it
// (Wi-Fi to configure, a cached firmware, whether to start a Wi-Fi scan, whether it measures body
// fat, its device id).
package unnamed;

public class ScaleDeviceContext extends DeviceContext {
    private WifiInfo wifiInfo;
    private WspOtaInfo otaInfo;
    private boolean startWifiScan;
    private boolean fatScale;
    private String deviceId;

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public WspOtaInfo getOtaInfo() {
        return otaInfo;
    }

    public void setOtaInfo(WspOtaInfo otaInfo) {
        this.otaInfo = otaInfo;
    }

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ScaleDeviceContext{mac=" + getMac() + ", type=" + getDeviceType() + ", startWifiScan=" + startWifiScan + "}";
    }
}
