// Stand-in for the scale vendor SDK's firmware-update listener (called here in package unnamed),
// which no registry serves: what OtaEventReceiver reports for a device (start, upgrading,
// progress in percent, completion, failure with its error code).
package unnamed;

import com.qn.device.out.BleDevice;

public interface OtaListener {
    void onOtaStart(BleDevice device);

    void onOtaUpgrading(BleDevice device);

    void onOtaProgress(BleDevice device, int percent);

    void onOtaCompleted(BleDevice device);

    void onOtaFailed(BleDevice device, int errorCode);
}
