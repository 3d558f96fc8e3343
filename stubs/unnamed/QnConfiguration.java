/*
 * Stands in for the scale vendor SDK's configuration of a connection to a Wi-Fi (WSP) scale, in the
 * version the app calls (QBXConfigProvider builds it, QBXService hands it to QnBleApiKt, which gives
 * QNBleApi.connectWspDevice the SDK's QnWspConfig made of it; they also call it WspConfiguration): the user
 * to measure (index 0: a user the scale has yet to register), what to measure, whether to read the
 * scale's serial number, and the Wi-Fi network to join with its key and vendor.
 */
package unnamed;

import com.qn.device.out.QNUser;

public class QnConfiguration {
    private QNUser user;
    private boolean weightOnly;
    private boolean bodyCompositionEnabled = true;
    private boolean testMode;
    private boolean weightHidden;
    private boolean syncEnabled;
    private WifiConfig deviceConfig;
    private String authKey;
    private String authVendor;

    public QNUser getUser() {
        return user;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    /** A user the scale has not registered yet (its index is 0). */
    public boolean isNewUser() {
        return user != null && user.getIndex() == 0;
    }

    public boolean isWeightOnly() {
        return weightOnly || !bodyCompositionEnabled;
    }

    public void setWeightOnly(boolean weightOnly) {
        this.weightOnly = weightOnly;
    }

    public void setBodyCompositionEnabled(boolean bodyCompositionEnabled) {
        this.bodyCompositionEnabled = bodyCompositionEnabled;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /** The scale keeps the weight off its display (hidden weight, pregnancy without weight). */
    public boolean isWeightHidden() {
        return weightHidden;
    }

    public void setWeightHidden(boolean weightHidden) {
        this.weightHidden = weightHidden;
    }

    /** The scale's serial number is read on connecting. */
    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public WifiConfig getDeviceConfig() {
        return deviceConfig;
    }

    public void setDeviceConfig(WifiConfig deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setAuthVendor(String authVendor) {
        this.authVendor = authVendor;
    }

    /** The key the scale sends its readings with: the Wi-Fi settings' token. */
    public String getEncryption() {
        return deviceConfig == null ? null : deviceConfig.getToken();
    }

    @Override
    public String toString() {
        return "QnConfiguration{user=" + (user == null ? null : user.getIndex()) + ", weightOnly=" + isWeightOnly()
                + ", testMode=" + testMode + ", hideWeight=" + weightHidden + ", readSerial=" + syncEnabled
                + ", wifi=" + (deviceConfig != null) + ", authKey=" + (authKey != null) + ", authVendor=" + authVendor + "}";
    }
}
