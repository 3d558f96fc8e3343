package unnamed;

import java.util.UUID;

/**
 * What a QN scale's decoder reports to and writes through: the scale's status, info, battery,
 * live, final and stored weights and results; the commands it sends or writes; isTimeSyncOnRequest
 * says whether the time is sent only when the scale asks for it.
 */
public interface DecoderListener extends BaseListener {
    void onStatusFlag(int statusFlag);

    void onBatteryAndSignal(int battery, int signal);

    void sendCommand(UUID uuid, byte[] command);

    void writeCommand(UUID uuid, byte[] command);

    void onFatModeResult(ScaleResult result);

    void onHeartRateResult(UUID uuid, ScaleResult result);

    void readBatteryLevel(UUID uuid);

    void onSerialNumber(String serialNumber);

    void onModelReceived();

    void onMeasureStopped();

    void onBatteryLevel(int level);

    void setPendingCommand(byte[] command);

    void onDeviceInfo(String mac, String deviceName);

    boolean isTimeSyncOnRequest();

    void onHeartRateMode(boolean heartRateMode);

    void onFinalWeight(double weight);

    void onRealTimeWeight(double weight, double leftWeight);

    void onMeasureResult(ScaleResult result);

    void onStoredData(java.util.List<ScaleResult> results);

}
