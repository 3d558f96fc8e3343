// Stand-in for the scale vendor SDK's connection listener (called here in package unnamed), which
// no registry serves: what BleEventReceiver hands on of a scale's connection (connecting,
// connected, services found, interacting, disconnecting, disconnected, errors).
package unnamed;

import com.qn.device.out.BleDevice;

public interface DeviceConnectionListener {
    void onConnecting(BleDevice device);

    void onConnected(BleDevice device);

    void onServicesDiscovered(BleDevice device);

    void onStartInteracting(BleDevice device);

    void onDisconnecting(BleDevice device);

    void onDisconnected(BleDevice device);

    void onError(BleDevice device, int errorCode);
}
