package unnamed;

import java.util.List;

/**
 * Scale events for one connection. Each callback receives the device it concerns as its first
 * argument.
 */
public interface ScaleDataCallback {
	public void onConnectionStateChanged(com.qn.device.out.d bleDevice, int status);

	public void onWeightChanged(com.qn.device.out.d bleDevice, double weight);

	public void onScaleDataReceived(com.qn.device.out.d bleDevice, com.qn.device.out.h scaleData);

	public void onMeasureFailed(com.qn.device.out.d bleDevice, int errorCode);

	public void onScaleError(com.qn.device.out.d bleDevice, int errorCode);

	public void onBatteryLevel(com.qn.device.out.d bleDevice, String battery);

	public void onStoredDataReceived(com.qn.device.out.d bleDevice, List<com.qn.device.out.i> scaleStoreDatas);
}
