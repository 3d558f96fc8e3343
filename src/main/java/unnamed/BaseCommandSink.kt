/*
 * Declares the link between the base's screens and its Bluetooth connection, without implementing
 * it. Apart from connect and broadcastConnected, every call returns nothing, so callers learn
 * outcomes by observing the LiveData streams. The calls fall into groups: connection lifecycle,
 * requests and reads, writes of single values and JSON configs, the firmware write, and
 * sendCommand for anything else.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import androidx.lifecycle.LiveData
import com.ixtatia.android.baseble.GattQueue
import org.json.JSONObject

/**
 * A connection to the Wi-Fi base: the requests the app sends it, and what it reports back.
 * broadcastLiveData carries each report as its action and value (a String, an Int or Unit);
 * errorLiveData a message and its code; otaLiveData the firmware update's progress actions.
 */
interface BaseCommandSink {
    val connectionErrorLiveData: LiveData<String>
    val notificationLiveData: LiveData<Unit>
    val configLiveData: LiveData<Unit>
    val errorLiveData: LiveData<Pair<String, Int>>
    /**
     * The second item's type depends on the action, so observers must check it before casting.
     */
    val broadcastLiveData: LiveData<Pair<String, Any?>>
    val otaLiveData: LiveData<String>

    /** Starts connecting; false when the connection cannot be started. */
    fun connect(): Boolean
    fun close()
    fun reset()
    fun broadcastConnected(): Boolean

    fun requestNotifications()
    fun requestDeviceInfo()
    fun requestDeviceName()
    fun requestFirmwareVersion()
    fun requestFirmwareInfo()
    fun requestUserConfig()
    fun requestTimestamp()
    fun requestUserStepOn()
    fun requestUserStepOff()
    fun requestWifiState()
    fun requestWifiScan()
    fun requestWifiConfig()
    fun requestReadAll()
    fun requestConfigWrites()
    fun requestEnterConfigMode()
    fun readUserConfig()
    fun readWifiState()
    fun enableConfigurationMode()
    fun enableWifiNotify()

    fun sendWifiConfigRequest()
    fun sendIpAddress(ipAddress: String)
    fun sendTimestamp(timeStamp: Long)
    fun sendUserConfig(userConfig: JSONObject)
    fun sendWifiConfig(wifiConfig: JSONObject)
    fun sendUserData(userId: Int, userData: Int)
    fun sendUserId(userId: Int)
    fun sendUserIdWrite(userId: Int)
    fun sendEngineeringMode(enable: Boolean)
    /**
     * Takes the whole firmware image as one array.
     */
    fun writeFirmware(firmwareFile: ByteArray)

    /** Queues one of the base's commands, built on the connection. */
    fun sendCommand(create: (BluetoothGatt) -> GattQueue.GATTCommand)
}
