package unnamed

import com.qn.device.out.BleDevice
import com.qn.device.out.QNUser
import com.qn.device.out.ScaleData
import com.qn.device.out.ScaleStoreData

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

    /** The scale's state (the SDK's state codes: weighing, done, Wi-Fi joining, joined, failed). */
    fun onScaleStateChange(device: BleDevice?, scaleState: Int) = Unit

    /** A live weight while the user stands on the scale. */
    fun onMeasuring(device: BleDevice?, weight: Double) = Unit

    /** The final reading with its body composition. */
    fun onGetScaleData(device: BleDevice?, scaleData: ScaleData?) = Unit

    /** Readings the scale kept while the phone was away. */
    fun onGetStoredScale(device: BleDevice?, storedData: List<ScaleStoreData>?) = Unit

    /** An event of the scale (the SDK's event codes: Wi-Fi set-up, user registration). */
    fun onScaleEventChange(device: BleDevice?, scaleEvent: Int) = Unit

    fun wspReadSnComplete(device: BleDevice?, sn: String?) = Unit

    /** The scale registered the user: its index and secret on the scale. */
    fun wspRegisterUserComplete(device: BleDevice?, user: QNUser?) = Unit

    fun wspRestoreFactorySettings(device: BleDevice?, isfactory: Boolean) = Unit

    /** The scale's battery level. */
    fun onBatteryChanged(device: BleDevice?, battery: Int) = Unit

    /** The serial number of a WSP scale's bow. */
    fun onGetBowSn(device: BleDevice?, sn: String?) = Unit

    /** Whether a WSP scale took the location sent to it. */
    fun onBowLocationSynced(device: BleDevice?, success: Boolean) = Unit
}
