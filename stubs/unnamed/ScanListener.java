// Stand-in for the scale vendor SDK's discovery listener (called here in package unnamed), which no
// registry serves: the app's DeviceListener (a scale found, scan started, scan failed) and what
// DeviceReceiver and QNBleApi hand on besides (the scan stopped, a broadcast scale's advertisement
// with its weight, a kitchen scale's reading, a request to stop the broadcast scan); each of these
// is empty by default, so a listener overrides those it hears.
package unnamed;

import com.qn.device.out.BleBroadcastDevice;

public interface ScanListener extends DeviceListener {
    default void onScanStopped() {
    }

    default void onBroadcastDevice(BleBroadcastDevice device) {
    }

    default void onScaleMeasurement(ScaleMeasurement measurement) {
    }

    default void stopBroadcastScan() {
    }
}
