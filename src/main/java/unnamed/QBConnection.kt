/*
 * Drives a BLE GATT connection to a base device and turns its callbacks into LiveData events.
 * Callers queue reads and commands on a serial GattQueue through the BaseCommandSink methods. That
 * queue is built only after the link reports connected, so requests made before that, or after a
 * disconnect, are dropped. Read, write, descriptor and notification callbacks broadcast what
 * arrived and usually advance the queue with processNext; some leave the current command waiting
 * for a reply on the engineering characteristic. baseState is updated from state reads and
 * notifications and gates configuration writes, while otaInProgress, updateProgress and
 * firmwareSize steer the chunked firmware upload.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.baseble.GattQueue
import com.ixtatia.android.baseble.commands.DiscoverServicesCommand
import com.ixtatia.android.baseble.commands.EnableNotificationsCommand
import com.ixtatia.android.baseble.commands.EngineeringEnableCommand
import com.ixtatia.android.baseble.commands.EngineeringModeCommand
import com.ixtatia.android.baseble.commands.ReadAllCommand
import com.ixtatia.android.baseble.commands.ReadDeviceInfoCommand
import com.ixtatia.android.baseble.commands.ReadFirmwareVersionCommand
import com.ixtatia.android.baseble.commands.SendUserIdCommand
import com.ixtatia.android.baseble.commands.SetTimestampCommand
import com.ixtatia.android.baseble.commands.WriteBleOTAUpdateCommand
import com.ixtatia.android.baseble.commands.WriteConfigCommand
import com.ixtatia.android.baseble.commands.WriteIpAddressCommand
import com.ixtatia.android.baseble.commands.WriteUserDataCommand
import com.ixtatia.android.baseble.commands.WriteUserIdCommand
import com.ixtatia.android.bluetooth.extensions.close
import com.ixtatia.android.bluetooth.extensions.disconnect
import com.ixtatia.android.bluetooth.extensions.getConnectedDevices
import com.ixtatia.android.exceptions.CommandException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlin.math.min
import org.json.JSONObject

/**
 * Acts as its own BluetoothGattCallback, so connect() registers this instance and all GATT results
 * arrive on the override methods at the bottom of the class.
 */
class QBConnection(
    private val context: Context,
    private val bluetoothManager: BluetoothManager,
    private var bluetoothDevice: BluetoothDevice,
    private val coroutineScope: CoroutineScope,
) : BluetoothGattCallback(), BaseCommandSink {

    /**
     * Set by connect() and set to null only by disconnectDevice(); handleDisconnected closes it
     * but keeps the reference.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Serial queue of pending GATT commands, created in handleConnected and dropped on any
     * disconnect; request methods check or safe-call it, so without a queue requests are silently
     * discarded.
     */
    private var commandQueue: GattQueue? = null
    /**
     * Holds a BluetoothProfile STATE_* constant; onConnectionStateChange uses it to ignore a
     * repeated connected event, and broadcastConnected answers only while it is STATE_CONNECTED.
     */
    private var connectionState: Int = 0
    /**
     * Last state byte the base reported, 0 after any disconnect; only value 1 allows configuration
     * writes and makes enableConfigurationMode notify instead of queuing a mode change.
     */
    private var baseState: Int = 0
    /**
     * Number of firmware chunks written in the current upload, reset by writeFirmware, by reset()
     * and when the upload command finishes.
     */
    private var updateProgress: Int = 0
    /**
     * Expected chunk count of the current firmware image, set by updateFirmwareSize; it stays 0
     * until writeFirmware runs.
     */
    private var firmwareSize: Float = 0f
    /**
     * While true, successful writes to the firmware-update characteristic do not drive
     * writeNextData; reset() sets it, while writeFirmware and engineering command 34 clear it.
     */
    private var otaInProgress = false
    private val job = Job()
    /**
     * The notify* helpers launch into coroutineScope with this Job as parent and the main
     * dispatcher, so their posts start on the main thread.
     */
    private val dispatcher: CoroutineContext = (job + Dispatchers.Main)

    /**
     * These overrides are the sink's outputs for callers to observe; this class reads none of them
     * back except the old broadcastLiveData value, which only appears in log lines.
     */
    override val connectionErrorLiveData = MutableLiveData<String>()
    override val notificationLiveData = MutableLiveData<Unit>()
    override val configLiveData = MutableLiveData<Unit>()
    override val errorLiveData: MutableLiveData<Pair<String, Int>> = MutableLiveData()
    /**
     * Carries an action string paired with its payload: Unit for plain events, an Int for states,
     * modes and progress, or a String for text read from the base.
     */
    override val broadcastLiveData: MutableLiveData<Pair<String, Any?>> = MutableLiveData<Pair<String, Any?>>()
    override val otaLiveData = MutableLiveData<String>()

    /**
     * True when a connected GATT device reports the name in BASE_NAME; disconnectDevice uses this
     * to decide whether to call disconnect and close at all.
     */
    private fun isBaseConnectedToSystem(): Boolean {
        val list = bluetoothManager.getConnectedDevices(context, BluetoothProfile.GATT)
        return list.any { it.getDeviceName(context) == BASE_NAME }
    }

    /**
     * Queues service discovery only when the gatt has no cached services; onServicesDiscovered
     * later completes that command. It does nothing if gatt or the queue is null.
     */
    private fun requestServicesIfEmpty() {
        gatt?.let { gatt ->
            if (gatt.services.isNullOrEmpty()) {
                commandQueue?.addCommand(DiscoverServicesCommand(context, gatt))
            }
        }
    }

    /**
     * Reacts only to a change, so repeated reports of the same value broadcast nothing. Example:
     * with baseState 0, a report of 1 stores 1 and broadcasts CONFIGURATION_MODE, then STATE with
     * 1; a second report of 1 does nothing.
     */
    private fun checkState(state: Int) {
        Logger.debug("checkState state[new, prev] - %d, %d", state, baseState)
        if (baseState != state) {
            baseState = state
            if (state == 1) {
                sendBaseBroadcast("com.dranevik.base.CONFIGURATION_MODE")
            }

            // Entering state 6 queues a read of the user-number characteristic, whose result
            // onCharacteristicRead broadcasts as QB_MEASUREMENT.
            if (state == 6) {
                requestUserStepOff()
            }

            sendBaseBroadcastInt("com.dranevik.base.STATE", state)
        }
    }

    /**
     * The new queue reports its errors to connectionErrorLiveData and is bound to the base service
     * UUID.
     */
    private fun createCommandQueue(): GattQueue {
        return GattQueue(context, { notifyConnectionError(it) },
            DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID
        )
    }

    /**
     * Advances the queue to its next command; this is a no-op when no queue exists, as after a
     * disconnect.
     */
    private fun completeCommand() {
        commandQueue?.processNext()
    }

    /**
     * On a failed connect, the error is posted and the link torn down. On success, a fresh queue
     * replaces any old one before service discovery is queued, so no command from an earlier link
     * runs on the new one.
     */
    private fun handleConnected(status: Int) {
        Logger.debug("handleConnected status - %d", status)
        if (status != BluetoothGatt.GATT_SUCCESS) {
            val errorMsg = String.format(
                Locale.ENGLISH,
                "Error connecting to base: %s",
                GattStatusFormatter.format(status)
            )
            notifyConnectionError(errorMsg)
            disconnectDevice(false)
        } else {
            val newQueue = createCommandQueue()
            // Pending commands from the previous queue are discarded, not carried over.
            commandQueue?.clear()
            commandQueue = null

            // Set before the queue starts, so a repeated successful STATE_CONNECTED callback is
            // filtered out by onConnectionStateChange.
            connectionState = BluetoothProfile.STATE_CONNECTED
            commandQueue = newQueue.apply {
                start(gatt)
            }

            Logger.debug("%d Time: %d - Device Connected", hashCode(), System.currentTimeMillis())
            // Must follow start(gatt) so the discovery command lands on the new queue.
            requestServicesIfEmpty()
        }
    }

    private fun handleConnecting() {
        connectionState = BluetoothProfile.STATE_CONNECTING
        Logger.debug("Connecting to base")
    }

    /**
     * Both branches reset connection and base state, drop the queue and close the gatt; they
     * differ only in whether a connection error is posted first.
     */
    private fun handleDisconnected(status: Int) {
        Logger.info("Disconnected from base")
        connectionState = BluetoothProfile.STATE_DISCONNECTED
        baseState = 0
        commandQueue?.clear()
        commandQueue = null

        if (status != BluetoothGatt.GATT_SUCCESS) {
            val errorMsg = String.format(
                Locale.ENGLISH,
                "Error disconnecting from base: %s",
                GattStatusFormatter.format(status)
            )
            notifyConnectionError(errorMsg)
            gatt?.let { it.close(context) }
        } else {
            Logger.debug("Closing GATT connection")
            gatt?.let { it.close(context) }
        }
    }

    /**
     * Decodes engineering notifications of at least four bytes whose first two bytes are zero;
     * other frames are ignored and leave the queue where it is. Byte 2 selects the case. Handled
     * replies advance the queue with completeCommand, while command ids not listed leave the
     * current command waiting.
     */
    @SuppressLint("TimberArgCount")
    private fun handleEngineering(
        data: ByteArray,
        characteristic: BluetoothGattCharacteristic
    ) {
        if (data.size >= 4 && (data[0].toInt() == 0x00) && (data[1].toInt() == 0x00)) {
            val command = data[2].toInt()
            Logger.debug("handleEngineering command - %d, value[3] - %d", command, data[3])
            Logger.debug(
                "handleEngineering DRANEVIK_BASE_ENGINEERING_CHAR new value - %s",
                ByteUtils.toHexString(data)
            )
            // data[2] holds the engineering command id, data[3] its result or argument
            when (command) {
                // Command 4 acknowledges a chunk write. Result 0 hands over to writeNextData; any
                // other result is logged, possibly reported with an error code, and the current
                // command is completed.
                4 -> {
                    if (data[3].toInt() == 0x00) {
                        writeNextData()
                    } else {
                        // Bytes are signed in Kotlin, so %d prints results above 0x7F as
                        // negatives, for example 0xFE as -2.
                        val errorMsg = String.format(
                            Locale.ENGLISH,
                            "EngineeringWrite failed: %d",
                            data[3]
                        )
                        Logger.warn(errorMsg)
                        // Codes 10 and 11 are posted only when the notifying characteristic is the
                        // user or Wi-Fi config characteristic; code 14 is posted only for the
                        // engineering characteristic with result -2.
                        if (characteristic.uuid == DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID) {
                            notifyError(errorMsg, 10)
                        }

                        if (characteristic.uuid == DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID) {
                            notifyError(errorMsg, 11)
                        }

                        if (characteristic.uuid == DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID) {
                            if ((data[3].toInt() == -2)) {
                                notifyError(errorMsg, 14)
                            }
                        }
                        completeCommand()
                        return
                    }
                }

                // Command 5 carries an event in byte 3: 18 and 19 post the stepped-on and
                // stepped-off events, and 34 ends the BLE upload. Any other value is ignored
                // without advancing the queue.
                5 -> {
                    when(data[3].toInt()) {
                        18 -> {
                            notifyUserSteppedOn()
                            completeCommand()
                        }

                        19 -> {
                            notifyUserSteppedOff()
                            completeCommand()
                        }

                        // Unlike command 34 below, this path leaves otaInProgress unchanged. Both
                        // close the connection after posting the finished event.
                        34 -> {
                            otaLiveData.postValue("com.dranevik.base.QB_BASE_OTA_BLE_FINISHED")
                            completeCommand()
                            commandQueue?.clear()
                            close()
                        }
                    }
                }

                // Byte 3 is forwarded as a signed Int, so 0xFF arrives as -1.
                9 -> {
                    notifyFirmwareUpdated(data[3].toInt())
                    completeCommand()
                }

                10 -> {
                    completeCommand()
                }

                12 -> {
                    notifyTimestamp()
                    completeCommand()
                }

                // Command 16 carries 16 payload bytes starting at index 3; see
                // notifyRandomWritten.
                16 -> {
                    notifyRandomWritten(data)
                    completeCommand()
                }

                17 -> {
                    notifyReset()
                    completeCommand()
                }

                20 -> {
                    completeCommand()
                }

                21 -> {
                    notifyModeWritten()
                    completeCommand()
                }

                22 -> {
                    notifyMode(data[3].toInt())
                    completeCommand()
                }

                25 -> {
                    completeCommand()
                }

                32 -> {
                    otaLiveData.postValue("com.dranevik.base.QB_BASE_READY_FOR_UPDATE_OVER_BLE")
                    completeCommand()
                }

                // Clears the upload flag, advances and then clears the queue, and closes. Because
                // close nulls gatt and the queue, a new connect() is needed afterwards.
                34 -> {
                    otaInProgress = false
                    otaLiveData.postValue("com.dranevik.base.QB_BASE_OTA_BLE_FINISHED")
                    completeCommand()
                    commandQueue?.clear()
                    close()
                }

                // Broadcasts only zero or negative results (bytes 0x00 and 0x80 to 0xFF). Unlike
                // the other cases, it does not complete the current command.
                39 -> {
                    if (data[3] <= 0) {
                        notifyFirmwareUpdated(data[3].toInt())
                    }
                }
            }
        }
    }

    private fun notifyFirmwareUpdated(firmwareUpdated: Int) {
        sendBaseBroadcastInt("com.dranevik.base.QB_FIRMWARE_UPDATED", firmwareUpdated)
    }

    private fun notifyMode(mode: Int) {
        sendBaseBroadcastInt("com.dranevik.base.QB_MODE", mode)
    }

    private fun notifyReset() {
        sendBaseBroadcast("com.dranevik.base.QB_RESET")
    }

    private fun notifyModeWritten() {
        sendBaseBroadcast("com.dranevik.base.QB_MODE_WRITTEN")
    }

    private fun notifyTimestamp() {
        sendBaseBroadcast("com.dranevik.base.QB_TIMESTAMP")
    }

    /**
     * Requires at least 19 bytes: 3 of header plus 16 of payload. Example: a 20-byte frame yields
     * bytes 3 to 18 decoded as UTF-8, and byte 19 is ignored; an 18-byte frame only logs a
     * warning. Malformed UTF-8 becomes replacement characters.
     */
    private fun notifyRandomWritten(data: ByteArray) {
        val randomNumBytes = ByteArray(16)
        val destPos = 0
        val srcPos = 3
        val lenth = randomNumBytes.size
        if (data.size < srcPos + lenth) {
            Logger.warn("Random written notification too short: %d bytes", data.size)
            return
        }
        System.arraycopy(data, srcPos, randomNumBytes, destPos, lenth)
        val message = String(randomNumBytes, StandardCharsets.UTF_8)
        sendBaseBroadcastString("com.dranevik.base.QB_RANDOM_WRITTEN", message)
    }

    /**
     * Stepped-on and stepped-off events go to otaLiveData rather than broadcastLiveData, so
     * observers of broadcasts do not see them.
     */
    private fun notifyUserSteppedOff() {
        otaLiveData.postValue("com.dranevik.base.QB_BASE_USER_STEPPED_OFF")
    }

    private fun notifyUserSteppedOn() {
        otaLiveData.postValue("com.dranevik.base.QB_BASE_USER_STEPPED_ON")
    }

    /**
     * These notify helpers call postValue from a main-thread coroutine. Several posts made before
     * the pending one is dispatched may reach observers as only the last value.
     */
    private fun notifyConfig() = coroutineScope.launch(context = dispatcher) {
        configLiveData.postValue(Unit)
    }

    private fun notifyConnectionError(message: String) =
        coroutineScope.launch(context = dispatcher) {
            connectionErrorLiveData.postValue(message)
        }

    private fun notifyError(message: String, errorCode: Int) =
        coroutineScope.launch(context = dispatcher) {
            errorLiveData.postValue(message to errorCode)
        }

    private fun notifyNotification() = coroutineScope.launch(context = dispatcher) {
        notificationLiveData.postValue(Unit)
    }

    // Clears the cached GATT services through the hidden refresh() method
    private fun refreshGatt(gatt: BluetoothGatt?): Boolean {
        // Looks the method up by reflection and returns its Boolean result. It returns false when
        // gatt is null, the method is missing or the call throws; exceptions are only logged.
        try {
            val localMethod: Method? = gatt?.javaClass?.getMethod("refresh")
            if (localMethod != null) {
                return (localMethod.invoke(gatt) as Boolean)
            }
        } catch (localException: Exception) {
            Logger.error(localException, "An exception occured while refreshing device")
        }

        return false
    }

    /**
     * The broadcast helpers assign value on the main thread instead of posting, so each action is
     * dispatched to active observers in turn rather than being merged with the next one.
     */
    private fun sendBaseBroadcast(update: String) = coroutineScope.launch(context = Dispatchers.Main) {
        Logger.debug("action update [old, new] (Unit):" + "${broadcastLiveData.value}-($update, Unit)")
        broadcastLiveData.value = update to Unit
    }

    private fun sendBaseBroadcastInt(update: String, value: Int) = coroutineScope.launch(context = Dispatchers.Main) {
        Logger.debug("action update [old, new] (Int):" + "${broadcastLiveData.value}-($update, $value)")
        broadcastLiveData.value = update to value
    }

    private fun sendBaseBroadcastString(update: String, value: String) = coroutineScope.launch(context = Dispatchers.Main) {
        Logger.debug("action update [old, new] (String):" + "${broadcastLiveData.value}-($update, $value)")
        broadcastLiveData.value = update to value
    }

    // Number of 19-byte packets the firmware is sent in, used for the progress percentage
    private fun updateFirmwareSize(firmwareFile: ByteArray) {
        // Float division, so the count is not rounded: a 100-byte image gives 118 / 19 ≈ 6.21.
        firmwareSize =
            (firmwareFile.size + 18).toFloat() / 19
    }

    /**
     * Runs after a successful chunk acknowledgement, from command 4 or a firmware-update write
     * callback, and acts only on the queue's current command. A CommandException completes that
     * command so the queue does not stall.
     */
    private fun writeNextData() {
        try {
            val command = commandQueue?.currentCommand
            Logger.debug("Current command in write data: %s", command?.name)
            // A config command is completed only once it has no data left; its characteristic UUID
            // chooses which written event is broadcast.
            if (command is WriteConfigCommand) {
                if (!command.hasMoreData()) {
                    if (command.getCharacteristicUuid() == DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID) {
                        sendBaseBroadcast("com.dranevik.base.QB_USER_CONFIG_WRITTEN")
                    }

                    if (command.getCharacteristicUuid() == DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID) {
                        sendBaseBroadcast("com.dranevik.base.QB_WIFI_CONFIG_WRITTEN")
                    }

                    completeCommand()
                }
            } else if (command is WriteBleOTAUpdateCommand) {
                // Each successful continueWrite counts one chunk and reports the new percentage.
                // When it returns false, the upload is reported as written and the counter is
                // reset before the queue advances.
                if (command.continueWrite()) {
                    updateProgress++
                    sendBaseBroadcastInt("com.dranevik.base.QB_BASE_UPDATE_WRITE_PROGRESSED", progressPercent)
                } else {
                    sendBaseBroadcast("com.dranevik.base.QB_BASE_UPDATE_WRITTEN_BLE")
                    updateProgress = 0
                    completeCommand()
                }
            }
        } catch (localCommandException: CommandException) {
            completeCommand()
        }
    }

    /**
     * Percentage of chunks written, rounded up and capped at 100. Example: firmwareSize ≈ 6.21 and
     * 3 chunks give ceil(300 / 6.21) = ceil(48.3) = 49. With firmwareSize 0, a non-zero count
     * divides to Infinity, toInt turns that into Int.MAX_VALUE, and the cap yields 100.
     */
    private val progressPercent: Int
        get() = min(ceil((updateProgress * 100).toDouble() / firmwareSize).toInt(), 100)

    /**
     * Opens a non-auto-connect LE link that reports to this instance; the queue appears only once
     * STATE_CONNECTED arrives. The refresh result is ignored, and the return value only says
     * whether connectGatt returned a gatt.
     */
    override fun connect(): Boolean {
        gatt = bluetoothDevice.connectGatt(context, this, false, BluetoothDevice.TRANSPORT_LE)
        return if (gatt != null) {
            refreshGatt(gatt)
            true
        } else {
            false
        }
    }

    /** Only the Wi-Fi base is served by this connection; other devices the scan found are not. */
    fun isSupportedDevice(): Boolean = bluetoothDevice.getDeviceName(context) == BASE_NAME

    /**
     * create runs only when both gatt and the queue exist, because the arguments of a safe call
     * are not evaluated when the receiver is null.
     */
    override fun sendCommand(create: (BluetoothGatt) -> GattQueue.GATTCommand) {
        gatt?.let { gatt -> commandQueue?.addCommand(create(gatt)) }
    }

    /**
     * Clears pending commands and state, then disconnects and closes the gatt only while a device
     * named BASE_NAME is still among the connected GATT devices. Finally it drops both gatt and
     * the queue. fromCommandQueue true also posts notificationLiveData, which onCharacteristicRead
     * requests on status 129.
     */
    fun disconnectDevice(fromCommandQueue: Boolean) {
        Logger.debug("Disconnecting from device: %s", bluetoothDevice.getDeviceName(context))
        commandQueue?.clear()
        connectionState = BluetoothProfile.STATE_DISCONNECTED
        baseState = 0
        gatt?.let { gatt ->
            Logger.debug("Closing GATT connection")
            try {
                if (isBaseConnectedToSystem()) {
                    gatt.disconnect(context)
                    gatt.close(context)
                }
            } catch (nullException: NullPointerException) {
                // A NullPointerException during disconnect or close is logged, and teardown
                // continues.
                Logger.error(nullException, "The state of the BLE device was not proper to disconnect")
            }
        }

        if (fromCommandQueue) {
            notifyNotification()
        }

        gatt = null
        commandQueue = null
    }

    override fun close() {
        disconnectDevice(false)
    }

    /**
     * Zeroes upload progress. When a queue exists, it sets otaInProgress so firmware-update write
     * callbacks stop driving writeNextData, then queues the mode-0 engineering command (added only
     * in base state 1) and a full read.
     */
    override fun reset() {
        firmwareSize = 0f
        updateProgress = 0
        if (commandQueue != null) {
            otaInProgress = true
            requestEnterConfigMode()
            requestReadAll()
        }
    }

    /**
     * Reads the model characteristic of the device-info service; the result is broadcast as
     * DEVICE_MODEL.
     */
    override fun sendWifiConfigRequest() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_DEVICE_INFO_SERVICE_UUID, DranevikBaseDevice.DRANEVIK_BASE_MODEL_CHAR_UUID)
    }

    /**
     * This command is completed from onCharacteristicWrite when the engineering characteristic
     * write returns, not from a read callback.
     */
    override fun requestFirmwareVersion() {
        commandQueue?.addCommand(ReadFirmwareVersionCommand(context, gatt))
    }

    override fun sendIpAddress(ipAddress: String) {
        commandQueue?.let { queue ->
            val characteristic = gatt?.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)?.getCharacteristic(
                DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID)
            // The engineering characteristic is null if the base service is missing, and it is
            // passed to the command as is.
            queue.addCommand(WriteIpAddressCommand(context, characteristic, gatt, ipAddress))
        }
    }

    /**
     * Reads the firmware-version characteristic of the device-info service, which
     * onCharacteristicRead broadcasts as FIRMWARE_VERSION.
     */
    override fun requestUserConfig() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_DEVICE_INFO_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_VERSION_CHAR_UUID)
    }

    /**
     * Re-sends the CONNECTED action with the device address, which onServicesDiscovered also
     * sends, but only while connectionState is STATE_CONNECTED.
     */
    override fun broadcastConnected():Boolean {
        if (connectionState == BluetoothProfile.STATE_CONNECTED) {
            val address = bluetoothDevice.address
            sendBaseBroadcastString(ACTION_QB_CONNECTED, address)
            return true
        }
        return false
    }

    /**
     * Reads the Wi-Fi config characteristic of the base service; the result arrives as
     * QB_WIFI_CONFIG.
     */
    override fun requestTimestamp() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID, DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID)
    }

    override fun sendTimestamp(timeStamp: Long) {
        // Completed in onCharacteristicWrite once the engineering characteristic write returns.
        commandQueue?.addCommand(SetTimestampCommand(gatt, timeStamp))
    }

    /**
     * The same read that checkState queues on entering state 6; its result is broadcast as
     * QB_MEASUREMENT.
     */
    override fun requestUserStepOff() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_USER_NUMBER_CHAR_UUID)
    }

    /**
     * Reads the state characteristic, whose result runs through checkState and is broadcast as
     * STATE.
     */
    override fun requestUserStepOn() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_STATE_CHAR_UUID)
    }

    /**
     * Dropped without notice unless the base last reported state 1. The JSON goes out as its
     * compact string, and writeNextData broadcasts QB_USER_CONFIG_WRITTEN once no data is left.
     */
    override fun sendUserConfig(userConfig: JSONObject) {
        if (baseState == 1) {
            commandQueue?.addCommand(WriteConfigCommand(context, gatt,
                userConfig.toString(), DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID))
        }
    }

    /**
     * Reads the Wi-Fi scan results characteristic, broadcast as QB_WIFI_SCAN_RESULTS.
     */
    override fun requestWifiState() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_WIFI_SCAN_RESULTS_CHAR_UUID)
    }

    /**
     * Reads the serial characteristic of the device-info service, broadcast as DEVICE_SERIAL.
     */
    override fun requestDeviceName() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_DEVICE_INFO_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_SERIAL_CHAR_UUID)
    }

    /**
     * Order matters on the serial queue: the engineering enable is written before notifications
     * are switched on.
     */
    override fun requestNotifications() {
        commandQueue?.let { queue ->
            val characteristic = gatt?.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)?.getCharacteristic(
                DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID)
            queue.addCommand(EngineeringEnableCommand(context, characteristic, gatt, true))
            queue.addCommand(EnableNotificationsCommand(context, gatt))
        }
    }

    /**
     * Only -1 is rejected with a warning; any other id, including other negatives, is queued.
     */
    override fun sendUserData(userId: Int, userData: Int) {
        if (userId == -1) {
            Logger.warn(
                "User Id not valid, current value %d",
                userId
            )
        } else {
            commandQueue?.addCommand(
                WriteUserDataCommand(
                    context,
                    gatt,
                    userId,
                    userData
                )
            )
        }
    }

    /**
     * Queues, in this order, a config command for the user characteristic, one for the Wi-Fi
     * characteristic and an engineering enable; these config commands take no JSON argument.
     */
    override fun requestConfigWrites() {
        val service = gatt?.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)
        val engineeringChar = service?.getCharacteristic(DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID)

        commandQueue?.let { commandQueue ->
            commandQueue.addCommand(WriteConfigCommand(context, gatt, DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID))
            commandQueue.addCommand(WriteConfigCommand(context, gatt, DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID))
            commandQueue.addCommand(EngineeringEnableCommand(context, engineeringChar, gatt, true))
        }
    }

    /**
     * Reads the software-version characteristic, broadcast as SOFTWARE_VERSION.
     */
    override fun requestFirmwareInfo() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_DEVICE_INFO_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_SOFTWARE_VERSION_CHAR_UUID)
    }

    /**
     * Uses the same state-1 gate as sendUserConfig; on completion, writeNextData broadcasts
     * QB_WIFI_CONFIG_WRITTEN.
     */
    override fun sendWifiConfig(wifiConfig: JSONObject) {
        if (baseState == 1) {
            commandQueue?.addCommand(WriteConfigCommand(context, gatt,
                wifiConfig.toString(), DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID))
        }
    }

    /**
     * Queues engineering mode 0 only while the base is in state 1 and both the base service and
     * the engineering characteristic exist; otherwise it does nothing.
     */
    override fun requestEnterConfigMode() {
        val service = gatt?.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)
        if (commandQueue != null && service != null && baseState == 1) {
            val engineeringCharacteristic = service.getCharacteristic(
                DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID)

            if (engineeringCharacteristic != null) {
                commandQueue?.addCommand(EngineeringModeCommand(
                    context,
                    engineeringCharacteristic,
                    gatt,
                    0
                ))
            }
        }
    }

    override fun readUserConfig() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID)
    }

    override fun readWifiState() {
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_WIFI_SATE_CHAR_UUID)
    }

    override fun writeFirmware(firmwareFile: ByteArray) {
        if (commandQueue != null) {
            updateFirmwareSize(firmwareFile)
            updateProgress = 0
            otaInProgress = false
            commandQueue?.addCommand(WriteBleOTAUpdateCommand(
                gatt,
                DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_UPDATE_CHAR_UUID, firmwareFile))
        }
    }

    /**
     * In state 1, only configLiveData is posted. In any other state, a mode-1 engineering command
     * is queued unless the current command already is one, which stops repeated calls from
     * stacking while the base switches; commands further back in the queue are not checked.
     */
    override fun enableConfigurationMode() {
        Logger.debug("enableConfigurationMode")
        val service = gatt?.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)
        Logger.debug("enableConfigurationMode mDranevikBaseState - %s", baseState)
        if (baseState == 1) {
            notifyConfig()
        }

        if (commandQueue != null && service != null && baseState != 1) {

            val command = commandQueue?.currentCommand
            if (command is EngineeringModeCommand && command.mode == 1) {
                return
            }

            val engineeringCharacteristic = service.getCharacteristic(
                DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID)

            if (engineeringCharacteristic != null) {
                Logger.debug("enableConfigurationMode addGattCommand")
                commandQueue?.addCommand(EngineeringModeCommand(
                    context,
                    engineeringCharacteristic,
                    gatt,
                    1
                ))
            }
        }
    }

    /**
     * Only -1 is rejected; other ids are queued as a SendUserIdCommand, a different command from
     * the WriteUserIdCommand used by sendUserIdWrite.
     */
    override fun sendUserId(userId: Int) {
        if (userId == -1) {
            Logger.warn(
                "User Id not valid, current value %d",
                userId
            )
        } else {
            commandQueue?.addCommand(
                SendUserIdCommand(
                    context,
                    gatt,
                    userId
                )
            )
        }
    }

    override fun requestWifiScan() {
        // Asks the queue to turn on notify for the state characteristic, whose changes then reach
        // onCharacteristicChanged.
        commandQueue?.addNotifyCommand(DranevikBaseDevice.DRANEVIK_BASE_STATE_CHAR_UUID, true)
    }

    override fun requestWifiConfig() {
        // Reads the ping-pong characteristic; its first byte is broadcast as QB_PONG.
        commandQueue?.addReadCommand(DranevikBaseDevice.DRANEVIK_BASE_PING_PONG_SERVICE_UUID,
            DranevikBaseDevice.DRANEVIK_BASE_PING_PONG_UUID)
    }

    override fun requestReadAll() {
        commandQueue?.addCommand(ReadAllCommand(context, gatt))
    }

    override fun enableWifiNotify() {
        // Turns on notify for the engineering characteristic, which carries the replies that
        // handleEngineering decodes.
        commandQueue?.addNotifyCommand(DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID, true)

    }

    override fun requestDeviceInfo() {
        commandQueue?.addCommand(ReadDeviceInfoCommand(context, gatt))
    }

    override fun sendEngineeringMode(enable: Boolean) {
        commandQueue?.let { commandQueue ->
            val service = gatt?.getService(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)
            val engineeringChar = service?.getCharacteristic(DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID)
            commandQueue.addCommand(
                EngineeringEnableCommand(context,
                engineeringChar, gatt, enable
            ))
        }
    }

    override fun sendUserIdWrite(userId: Int) {
        if (userId == -1) {
            Logger.warn(
                "User Id not valid, current value %d",
                userId
            )
        } else {
            commandQueue?.addCommand(
                WriteUserIdCommand(
                    context,
                    gatt,
                    userId
                )
            )
        }
    }

    /**
     * State notifications go through checkState and, on state 1, advance the queue every time,
     * even when the state did not change. Engineering notifications go to handleEngineering, and
     * other characteristics are only logged.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic
    ) {
        val uuid = characteristic.uuid
        Logger.debug("onCharacteristicChanged uuid - %s", uuid)
        if (uuid == DranevikBaseDevice.DRANEVIK_BASE_STATE_CHAR_UUID) {
            // Only the first byte, read unsigned, is the state, so values range from 0 to 255.
            val state: Int = characteristic.getIntValue(
                BluetoothGattCharacteristic.FORMAT_UINT8,
                0
            )
            Logger.debug("onCharacteristicChanged  DRANEVIK_BASE_STATE_CHAR state - %d", state)
            checkState(state)
            if (state == 1) {
                commandQueue?.processNext()
            }
        }

        if (uuid == DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID) {
            val value = characteristic.value
            handleEngineering(value, characteristic)
        }
    }

    /**
     * On success, the value of a listed UUID is broadcast, and the queue advances once at the end;
     * unlisted UUIDs only advance it. Any other failing status posts error code 30 and advances.
     * Status 129 tears the connection down instead of advancing.
     */
    @SuppressLint("TimberArgCount")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        val uuid = characteristic.uuid
        Logger.debug("Read result from: %s, status - %s", uuid, status)
        if (status == 129) {
            disconnectDevice(true)
        } else {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                val gattStatusString = GattStatusFormatter.format(status)
                val errorMsg = String.format(
                    Locale.ENGLISH,
                    "Error reading characteristic %s, Gatt returned %d: %s",
                    uuid.toString(), status, gattStatusString
                )
                Logger.warn(errorMsg)
                notifyError(errorMsg, 30)
                completeCommand()
                return
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_DEVICE_NAME_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.DEVICE_NAME", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_APPEARANCE_UUID) {
                val value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0)
                sendBaseBroadcastInt("com.dranevik.base.APPEARANCE", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_PING_PONG_UUID) {
                val pong: Int = characteristic.getIntValue(
                    BluetoothGattCharacteristic.FORMAT_UINT8,
                    0
                )
                sendBaseBroadcastInt("com.dranevik.base.QB_PONG", pong)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_MODEL_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.DEVICE_MODEL", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_SERIAL_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.DEVICE_SERIAL", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_VERSION_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.FIRMWARE_VERSION", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_SOFTWARE_VERSION_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.SOFTWARE_VERSION", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_STATE_CHAR_UUID) {
                val state = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
                // checkState already broadcasts STATE when the value changed, so a changed state
                // is broadcast twice and an unchanged one once.
                checkState(state)
                sendBaseBroadcastInt("com.dranevik.base.STATE", state)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_WIFI_SATE_CHAR_UUID) {
                val value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
                sendBaseBroadcastInt("com.dranevik.base.QB_WIFI_STATE", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.QB_WIFI_CONFIG", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_WIFI_SCAN_RESULTS_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.QB_WIFI_SCAN_RESULTS", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID) {
                val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.QB_USER_CONFIG", value)
            }

            if (uuid == DranevikBaseDevice.DRANEVIK_BASE_USER_NUMBER_CHAR_UUID) {
               val value = characteristic.getStringValue(0)
                sendBaseBroadcastString("com.dranevik.base.QB_MEASUREMENT", value)
            }
            completeCommand()
        }
    }

    /**
     * Engineering writes advance the queue only for timestamp and firmware-version commands; other
     * engineering writes wait for their notification. A successful firmware-update write drives
     * the next chunk unless otaInProgress is set, and a successful write during a config command
     * waits for command 4. Every other write advances the queue, including failed writes to other
     * characteristics.
     */
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        val uuid = characteristic.uuid
        Logger.debug(
            "onCharacteristicWrite status - %d, uuid - %s ",
            status,
            uuid
        )
        if (status != BluetoothGatt.GATT_SUCCESS) {
            val gattStatusString = GattStatusFormatter.format(status)
            Logger.warn(
                "Error writing characteristic %s, Gatt returned %d: %s",
                uuid.toString(), status, gattStatusString
            )
        }

        if (uuid == DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID) {
            Logger.debug("Written engineering mode")
            val command = commandQueue?.currentCommand
            if (command is SetTimestampCommand) {
                completeCommand()
            } else if (command is ReadFirmwareVersionCommand) {
                completeCommand()
            }
        } else if (status == BluetoothGatt.GATT_SUCCESS && characteristic.uuid == DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_UPDATE_CHAR_UUID && !otaInProgress) {
            writeNextData()
        } else if (status == BluetoothGatt.GATT_SUCCESS && commandQueue?.currentCommand is WriteConfigCommand) {
            // The base takes each chunk of a configuration on its engineering characteristic
            // (command 4), which sends the next chunk or finishes the command.
        } else {
            completeCommand()
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        Logger.info(
            "Connection State: %d, Gatt Status: %d - %s",
            newState, status, GattStatusFormatter.format(status)
        )
        // A repeated successful STATE_CONNECTED while already connected is ignored, so the queue
        // is not rebuilt; states such as disconnecting fall through without action.
        if (newState == BluetoothProfile.STATE_CONNECTED && connectionState == newState && status == BluetoothGatt.GATT_SUCCESS) {
            return
        }

        when (newState) {
            BluetoothProfile.STATE_DISCONNECTED -> {
                handleDisconnected(status)
            }
            BluetoothProfile.STATE_CONNECTING -> {
                handleConnecting()
            }
            BluetoothProfile.STATE_CONNECTED -> {
                handleConnected(status)
            }
            else -> {
            }
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        Logger.debug("onDescriptorWrite status - %d", status)
        // Advances the queue whatever the status, so a failed descriptor write does not stall it.
        commandQueue?.processNext()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        Logger.debug("%d Time: %d - Services discovered", hashCode(), System.currentTimeMillis())
        // Advances the queue first in both outcomes, releasing the discovery command. On success,
        // bluetoothDevice is replaced by the gatt's device and CONNECTED is broadcast with its
        // address; on failure, only a connection error is posted.
        completeCommand()
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bluetoothDevice = gatt.device
            Logger.debug("Connected to base with address: %s", bluetoothDevice.address)
            val address = bluetoothDevice.address
            sendBaseBroadcastString(ACTION_QB_CONNECTED, address)
        } else {
            val gattStatusString = GattStatusFormatter.format(status)
            val gattAddress = gatt.device.address
            val message = String.format(
                Locale.ENGLISH,
                "Error discovering services for device with address: %s. Gatt returned %d: %s",
                gattAddress, status, gattStatusString
            )
            notifyConnectionError(message)
        }
    }

    companion object {
        private const val ACTION_QB_CONNECTED = "com.dranevik.base.CONNECTED"
        /**
         * The name matched by isSupportedDevice and isBaseConnectedToSystem.
         */
        const val BASE_NAME = "DranevikBase"
    }
}
