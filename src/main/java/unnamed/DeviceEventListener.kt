package unnamed

import com.qn.device.out.d
import com.qn.device.out.j

/**
 * Every callback has an empty default, so implementers override only the events they need.
 */
interface DeviceEventListener: DeviceListener {
    /**
     * 测量状态回调
     */
    fun onMeasureStatus(bleDevice: d?, measureStatus: Int) = Unit
    fun onBluetoothStatus(bleDevice: d?, isOpen: Boolean) = Unit

    /**
     * Returns null by default; an implementation may return a string for the received scale data.
     */
    fun onScaleData(bleDevice: d?, scaleData: j?): String? {
        return null
    }

    fun onReceivedEvent(bleDevice: d?, eventDescription: String?) = Unit
}
