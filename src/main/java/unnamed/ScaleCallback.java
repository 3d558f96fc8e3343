package unnamed;

import java.util.List;

/**
 * What the WSP dual-mode scale decoder reports to its service: weights and results, the scale's
 * replies to the app's commands, status codes, and the frames it has the service write.
 */
public interface ScaleCallback extends BaseScaleCallback {
    void onMeasureFatSetResult(boolean success);
    void onRealTimeWeight(double weight, boolean pregnant, boolean holdBaby, int lbPrecision, double leftWeight);
    void onWifiInfo(WifiInfo wifiInfo);
    void onRegisterResult(UserRegisterResult result);
    void onDisconnectRequest();
    void onDeviceCapability(DeviceCapability capability);
    void onWifiPacketState(byte state);
    void onFeatureRead();
    void onFeatureReadFinished();
    void onAccessResult(UserAccessResult result);
    void onNotificationAck();
    void onResetResult(boolean success);
    void onSetLocationResult(boolean success);
    void onSerialNumber(String serialNumber);
    void onUserRegistered();
    void onDeleteUserResult(UserDeleteResult result);
    void onWeight(double weight);
    void onStartBleOtaResult(boolean success);
    void onUserDeleteResult(WspUserDeleteResult result);
    void onMeasureResult(ScaleResult result, boolean elimination);
    void onStatusCode(int code);
    void onWriteBackState(int state);
    void onUpdateUserDataResult(boolean success);
    void writeCommand(byte[] command);
    void onWifiConnectionState(boolean connected);
    void onWifiConfigSuccess();
    void onMeasureStage(int stage);
    void onWriteConfirmed();
    void onEliminationMeasure(ScaleResult result);
    void onStoredMeasures(List<ScaleResult> results);
}
