/*
 * Device callback adding a BLE device update hook that does nothing by default.
 */
package unnamed

import com.qn.device.out.BleDevice

interface DeviceCallback : BaseDeviceCallback {
    fun onDeviceUpdate(device: BleDevice) = Unit
}
