// Stand-in for the scale vendor SDK's WSP decoder callback (called here in package unnamed), which
// no registry serves: what a WSP scale's decoder reports (weights, results, user and Wi-Fi replies,
// the scale's states) and the frames it has the app send (Wi-Fi set-up, replies to a Wi-Fi scan,
// the unit to show).
package unnamed;

import com.dravanex.scale.model.ScaleUserModel;

import java.util.List;

public interface DecoderCallback extends BaseListener {
    void onOtaResult(boolean status);

    void onScaleWake();

    void onScaleSleep();

    void onDeviceCapability(DeviceCapability capability);

    void onStoredDataState(boolean hasData);

    void onStoredData(ScaleResult data);

    void onHeartRateModeChanged(boolean enabled);

    void onUserInfoUpdate(ScaleUserModel info);

    void onMeasureData(ScaleResult scaleData);

    void onRealTimeWeight(double weight, boolean pregnant, boolean holdBaby, int lbPrecision, double leftWeight);

    void onStoredDataList(List<ScaleResult> scaleData);

    void onErrorCode(int code);

    void onScaleData(ScaleResult data, boolean flag);

    void onBatteryLevel(int level);

    void onMeasureStateChange(int state);

    void onScreenStateChanged(boolean state);

    void onUserDefinedDelete(UserDeleteResult result);

    void onUserAccess(UserAccessResult result);

    void onUserRegister(UserRegisterResult result);

    void onCapabilityResult(CapabilityResult result);

    void onBowSn(String bowSn);

    void onBowLocation(boolean inBow);

    void onWifiInfo(WifiInfo wifiInfo);

    void onWifiConnectStatus(boolean connectedToWifi);

    void onDualWeight(double firstValue, double secondValue);

    void onSendWifiConfig(byte[] wifiData);

    void onWifiScanEnd();

    void onWifiScanId(byte id);

    void onUnitChange(int unitType);

    void onCacheAvailable(boolean available);

    void onStableWeight(double weight);
}
