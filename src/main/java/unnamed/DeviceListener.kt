package unnamed

import com.qn.device.out.BleDevice
import com.qn.device.out.c

/**
 * All methods have empty defaults, so implementers override only what they need.
 */
interface DeviceListener : DeviceCallback {

    fun onReset() {}

    fun onDeviceEvent(event: c) {}

    fun onMeasurement(measurement: Measurement) {}

    /** A scan found this scale. */
    fun onDeviceDiscover(device: BleDevice) {}

    fun onStartScan() {}

    /** The scan failed with the SDK's error code. */
    fun onScanFail(errorCode: Int) {}
}
