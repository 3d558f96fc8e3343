// Stand-in for the scale vendor SDK's Bluetooth state listener (called here in package unnamed),
// which no registry serves: told by BluetoothStateReceiver when the adapter is off or on.
package unnamed;

import com.qn.device.constant.QNBLEState;

public interface BluetoothStateListener {
    void onStateChanged(QNBLEState state);
}
