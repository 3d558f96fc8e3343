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

    // What the dual-mode WSP service reads of the scale (set by the app's connect call): its Wi-Fi
    // settings and firmware to send, where it stands, its measure mode, and what kind of scale it is.
    private WifiInfo wifiInfo;
    private WspOtaInfo otaInfo;
    private String latitude;
    private String longitude;
    private int measureMode;
    private boolean dualWifi;
    private boolean needBinding;
    private boolean needIntercept;
    private boolean networkScale;
    private boolean offlineMode;
    private boolean realTime;
    private boolean supportDeviceInfo;
    private boolean syncWeight;
    private boolean weightOnly;
    private boolean wifiBleScale;
    private boolean wifiScanEnabled;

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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getMeasureMode() {
        return measureMode;
    }

    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public boolean isDualWifi() {
        return dualWifi;
    }

    public void setDualWifi(boolean dualWifi) {
        this.dualWifi = dualWifi;
    }

    public boolean isNeedBinding() {
        return needBinding;
    }

    public void setNeedBinding(boolean needBinding) {
        this.needBinding = needBinding;
    }

    public boolean isNeedIntercept() {
        return needIntercept;
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    public boolean isNetworkScale() {
        return networkScale;
    }

    public void setNetworkScale(boolean networkScale) {
        this.networkScale = networkScale;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public boolean isSupportDeviceInfo() {
        return supportDeviceInfo;
    }

    public void setSupportDeviceInfo(boolean supportDeviceInfo) {
        this.supportDeviceInfo = supportDeviceInfo;
    }

    public boolean isSyncWeight() {
        return syncWeight;
    }

    public void setSyncWeight(boolean syncWeight) {
        this.syncWeight = syncWeight;
    }

    public boolean isWeightOnly() {
        return weightOnly;
    }

    public void setWeightOnly(boolean weightOnly) {
        this.weightOnly = weightOnly;
    }

    public boolean isWifiBleScale() {
        return wifiBleScale;
    }

    public void setWifiBleScale(boolean wifiBleScale) {
        this.wifiBleScale = wifiBleScale;
    }

    public boolean isWifiScanEnabled() {
        return wifiScanEnabled;
    }

    public void setWifiScanEnabled(boolean wifiScanEnabled) {
        this.wifiScanEnabled = wifiScanEnabled;
    }

    // What the app knows of a WSP scale: its Wi-Fi set-up uses the second router mode, it measures
    // with eight electrodes, in dual mode, it sends its resistances scrambled, it can tell a guest
    // from its users.
    private boolean alternateRouterMode;
    private boolean eightElectrode;
    private boolean dualMode;
    private boolean resistanceScrambled;
    private boolean guestFitSupported;

    public boolean isAlternateRouterMode() {
        return alternateRouterMode;
    }

    public void setAlternateRouterMode(boolean alternateRouterMode) {
        this.alternateRouterMode = alternateRouterMode;
    }

    public boolean isEightElectrode() {
        return eightElectrode;
    }

    public void setEightElectrode(boolean eightElectrode) {
        this.eightElectrode = eightElectrode;
    }

    public boolean isDualMode() {
        return dualMode;
    }

    public void setDualMode(boolean dualMode) {
        this.dualMode = dualMode;
    }

    public boolean isResistanceScrambled() {
        return resistanceScrambled;
    }

    public void setResistanceScrambled(boolean resistanceScrambled) {
        this.resistanceScrambled = resistanceScrambled;
    }

    public boolean isGuestFitSupported() {
        return guestFitSupported;
    }

    public void setGuestFitSupported(boolean guestFitSupported) {
        this.guestFitSupported = guestFitSupported;
    }
    /** What QNBleApi notes of a WSP scale besides: its product code, whether it is the base X, and whether its screen stays on a while after the reading. */
    private String productCode;
    private boolean dranevikBaseX;
    private boolean delayScreenOff;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public boolean isDranevikBaseX() {
        return dranevikBaseX;
    }

    public void setDranevikBaseX(boolean dranevikBaseX) {
        this.dranevikBaseX = dranevikBaseX;
    }

    public boolean isDelayScreenOff() {
        return delayScreenOff;
    }

    public void setDelayScreenOff(boolean delayScreenOff) {
        this.delayScreenOff = delayScreenOff;
    }
}
