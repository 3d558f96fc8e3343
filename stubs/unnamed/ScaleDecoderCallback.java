// Stand-in for the scale vendor SDK's VA scale decoder callback (called here in package unnamed),
// which no registry serves: what VaDecoderImpl reports of a VA scale and what it writes to it, under
// the names its implementer ScaleBleManagerService gives them: the replies to user registration
// (onHistory), user access (onDeviceInfo), user deletion (onFirmwareInfo) and clearing (onResult),
// the unit reply (onStartMeasure) and its result (onSwitchChanged), the weight write-back result
// (onStatusChanged) and steps (onScaleState), the impedance state (onDetect), the scale's mode and
// unit (onProgress) and abilities (onSettingResult), live (onWeight) and settled (onWeightUpdate)
// weights, a finished measurement (onMeasure), stored measurements (onMeasureListUpdate), and the
// frames to write (writeCharacteristic).
package unnamed;

import java.util.List;
import java.util.UUID;

public interface ScaleDecoderCallback extends BaseListener {
    void onSwitchChanged(boolean unit);

    void onDeviceInfo(UserAccessResult model);

    void onFirmwareInfo(String mac, UserDeleteResult model);

    void onDetect(boolean status);

    void onSettingResult(boolean info, boolean isChecked);

    void onHistory(UserRegisterResult userRegisterResult);

    void onProgress(int addr, int progress);

    void onStartMeasure();

    void onStatusChanged(boolean result);

    void onResult(int code, boolean success);

    void onMeasure(ScaleResult scaleMeasuredResult);

    void onMeasureUpdate(ScaleResult scaleMeasurementUpdateResult, boolean isUnsteady);

    void onMeasureList(List<ScaleResult> results, boolean isUnsteady);

    void handleMeasure(ScaleResult means, boolean hasHistory);

    void onWeight(double weight, double resistance);

    void onWeightChanged(double weight, double kg, boolean isUnsteady);

    void onMeasureStateChange(int newState);

    void onWeightUpdate(double weight);

    void onMeasureListUpdate(List<ScaleResult> measuredResults);

    void onScaleState(int status);

    void writeCharacteristic(UUID uuid, byte[] value);
}
