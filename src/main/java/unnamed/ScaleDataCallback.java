package unnamed;

import java.util.List;

/**
 * Scale events for one connection. Each callback receives the device it concerns as its first
 * argument. A broadcast scale, which has no connection, hears only its results, scan status and
 * battery (the last four); the connection's callbacks are empty for it by default.
 */
public interface ScaleDataCallback {
	default void onConnectionStateChanged(com.qn.device.out.BleDevice bleDevice, int status) {
	}

	default void onWeightChanged(com.qn.device.out.BleDevice bleDevice, double weight) {
	}

	default void onScaleDataReceived(com.qn.device.out.BleDevice bleDevice, com.qn.device.out.ScaleData scaleData) {
	}

	default void onMeasureFailed(com.qn.device.out.BleDevice bleDevice, int errorCode) {
	}

	default void onScaleError(com.qn.device.out.BleDevice bleDevice, int errorCode) {
	}

	default void onBatteryLevel(com.qn.device.out.BleDevice bleDevice, String battery) {
	}

	default void onStoredDataReceived(com.qn.device.out.BleDevice bleDevice, List<com.qn.device.out.ScaleStoreData> scaleStoreDatas) {
	}

	void onScaleResult(ScaleResult scaleResult);

	void onScaleResults(List<ScaleResult> results);

	void onElectricInfo(double battery, double electricity);

	void onScanStatus(int scanStatus);
}
