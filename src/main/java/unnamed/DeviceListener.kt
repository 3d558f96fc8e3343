package unnamed

import com.qn.device.out.c

/**
 * All methods have empty defaults, so implementers override only what they need.
 */
interface DeviceListener : DeviceCallback {

    fun onReset() {}

    fun onDeviceEvent(event: c) {}

    fun onMeasurement(measurement: Measurement) {}
}
