// Stand-in for the scale vendor SDK's BLE profile service manager
// (com.dravanex.qnble.blemanage.profile.BleProfileServiceManager), which no registry serves: the base
// of a scale service that holds one BleManager. connect/connectDevice(mac) finds the device on the
// Bluetooth adapter and connects the subclass's manager with this as its callbacks; the manager
// reports connecting, connected, services discovered, ready, disconnected (connecting, connected and
// disconnected also as the SDK's connection-state broadcast), and the fields (the
// application context as context and appContext, the device's mac, connected, a main-thread
// handler) follow them. onDestroy drops the connection and what is posted on the handler.
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BleProfileServiceManager implements BleManagerCallbacks {
    protected final Context context;
    protected final Context appContext;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected String mac;
    protected boolean connected;
    private boolean ready;

    protected BleProfileServiceManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.appContext = this.context;
    }

    /** The subclass's manager of the GATT connection. */
    protected abstract BleManager getBleManager();

    public void connect(String mac) {
        connectDevice(mac);
    }

    /** Connects the device of this address; an address the adapter cannot reach is ignored. */
    @SuppressWarnings("unchecked")
    public void connectDevice(String mac) {
        this.mac = mac;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (adapter == null || !adapter.isEnabled() || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        BleManager manager = getBleManager();
        manager.setGattCallbacks(this);
        onDeviceConnecting();
        manager.connect(adapter.getRemoteDevice(mac));
    }

    public void onDeviceConnecting() {
        sendConnectionState(2);
    }

    public void onDeviceConnected() {
        connected = true;
        sendConnectionState(1);
    }

    public void onServicesDiscovered() {
    }

    @Override
    public void onDeviceReady() {
        ready = true;
    }

    public void onBonded() {
    }

    public void onDeviceDisconnecting() {
    }

    @Override
    public void onDeviceDisconnected() {
        connected = false;
        ready = false;
        sendConnectionState(0);
    }

    /** The SDK's connection-state broadcast (2 connecting, 1 connected, 0 disconnected) with the scale's address. */
    private void sendConnectionState(int state) {
        android.content.Intent intent = new android.content.Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /** True from the device being ready until it disconnects. */
    public boolean isReady() {
        return ready;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getMac() {
        return mac;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (connected) {
            getBleManager().disconnect();
        }
        connected = false;
        ready = false;
    }
}
