// Stand-in for the scale vendor SDK's connection to one Wi-Fi (WSP) scale, which the tree's SDK files
// name but do not hold: it connects through the SDK's own BLE manager for its scales (the tree's
// ScaleBleManager: notifications on FFF1, writes to FFF2), hands on what the scale notifies and
// writes the SDK's frames, one at a time. Used by the stand-in QNBleApi.
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

public final class WspScaleLink implements ScaleBleManager.ScaleListener {

    /** What the link reports to the SDK. */
    public interface Listener {
        /** Services found and notifications on: frames can go both ways. */
        void onLinkReady();

        void onFrame(byte[] frame);

        void onLinkLost();
    }

    private final ScaleBleManager manager;
    private final Listener listener;

    public WspScaleLink(Context context, Listener listener) {
        this.manager = new ScaleBleManager(context.getApplicationContext());
        this.listener = listener;
        manager.setGattCallbacks(this);
    }

    /** Connects to the scale with this Bluetooth address. */
    public void connect(String address) {
        manager.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    public void send(byte[] frame) {
        manager.sendData(frame);
    }

    public void disconnect() {
        manager.disconnect();
    }

    @Override
    public void onServiceReady() {
    }

    @Override
    public void onHandshake() {
    }

    @Override
    public void onNotifyEnabled() {
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value != null && value.length > 0) {
            listener.onFrame(value);
        }
    }

    @Override
    public void onDeviceReady() {
        listener.onLinkReady();
    }

    @Override
    public void onDeviceDisconnected() {
        listener.onLinkLost();
    }
}
