package unnamed

import com.qn.device.out.BleDevice

/**
 * The scale SDK's connection callbacks (QNBleApi's connection listener): connecting, connected,
 * ready for commands, disconnecting, disconnected, and a connection that failed with the SDK's code.
 */
interface ConnectionStateListener {
    fun onConnecting(device: BleDevice?)

    fun onConnected(device: BleDevice?)

    fun onReady(device: BleDevice?)

    fun onDisconnecting(device: BleDevice?)

    fun onDisconnected(device: BleDevice?)

    fun onConnectionError(device: BleDevice?, errorCode: Int)
}
