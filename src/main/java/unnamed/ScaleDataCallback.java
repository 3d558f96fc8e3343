package unnamed;

import java.util.List;

/**
 * Scale events for one connection. Each callback receives the device it concerns as its first
 * argument.
 */
public interface ScaleDataCallback {
	public void onConnectionStateChanged(com.qn.device.out.BleDevice bleDevice, int status);

	public void onWeightChanged(com.qn.device.out.BleDevice bleDevice, double weight);

	public void onScaleDataReceived(com.qn.device.out.BleDevice bleDevice, com.qn.device.out.ScaleData scaleData);

	public void onMeasureFailed(com.qn.device.out.BleDevice bleDevice, int errorCode);

	public void onScaleError(com.qn.device.out.BleDevice bleDevice, int errorCode);

	public void onBatteryLevel(com.qn.device.out.BleDevice bleDevice, String battery);

	public void onStoredDataReceived(com.qn.device.out.BleDevice bleDevice, List<com.qn.device.out.ScaleStoreData> scaleStoreDatas);
}
