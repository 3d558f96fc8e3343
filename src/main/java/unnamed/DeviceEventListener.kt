package unnamed

import com.qn.device.out.BleDevice
import com.qn.device.out.QNUser

/**
 * Every callback has an empty default, so implementers override only the events they need.
 */
interface DeviceEventListener: DeviceListener {
    /**
     * 测量状态回调
     */
    fun onMeasureStatus(bleDevice: BleDevice?, measureStatus: Int) = Unit
    fun onBluetoothStatus(bleDevice: BleDevice?, isOpen: Boolean) = Unit

    /**
     * Returns null by default; an implementation may return a string for the received scale data.
     */
    fun onScaleData(bleDevice: BleDevice?, scaleData: QNUser?): String? {
        return null
    }

    fun onReceivedEvent(bleDevice: BleDevice?, eventDescription: String?) = Unit
}
