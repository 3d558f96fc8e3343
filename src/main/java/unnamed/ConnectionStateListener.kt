/*
 * Callers implement the six abstract callbacks; the default members below fold the rest of the SDK
 * interface into them.
 */
package unnamed

import com.qn.device.out.BleDevice

/**
 * The scale SDK's connection callbacks (QNBleApi's connection listener, DeviceConnectionListener) in the
 * app's names: connecting, connected, ready for commands (the SDK's start of interaction),
 * disconnecting, disconnected, and a connection that failed with the SDK's code.
 */
interface ConnectionStateListener : DeviceConnectionListener {
    override fun onConnecting(device: BleDevice?)

    override fun onConnected(device: BleDevice?)

    fun onReady(device: BleDevice?)

    override fun onDisconnecting(device: BleDevice?)

    override fun onDisconnected(device: BleDevice?)

    fun onConnectionError(device: BleDevice?, errorCode: Int)

    /**
     * Service discovery is ignored by default.
     */
    override fun onServicesDiscovered(device: BleDevice?) = Unit

    /**
     * Implementers receive the start of interaction as onReady; overriding this member bypasses
     * that routing.
     */
    override fun onStartInteracting(device: BleDevice?) = onReady(device)

    /**
     * The SDK's error code is passed through unchanged.
     */
    override fun onError(device: BleDevice?, errorCode: Int) = onConnectionError(device, errorCode)
}
