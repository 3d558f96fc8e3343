package stubs.devices;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's Bluetooth shadows as the radio between the app and a device stand-in
 * (GattPeripheral): the phone's Bluetooth is on and the app may use it, the device advertises its
 * service close to the phone, and a GATT connection to it reaches its services and its answers.
 * The answers go back on the main looper a little later (the main looper's clock must run).
 */
public final class BleRadio {
    private BleRadio() {
    }

    /** Puts the run's device (Devices) in reach; returns it, or null when the run names none. */
    public static GattPeripheral attach() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        GattPeripheral device = GattPeripheral.inReach();
        if (device == null) return null;
        BluetoothDevice remote = adapter.getRemoteDevice(device.address());
        ShadowBluetoothDevice shadowDevice = shadowOf(remote);
        shadowDevice.setName(device.name());
        shadowDevice.setGattConnectionInterceptor(gatt -> connect(gatt, device, remote));
        // A strong signal: the device is held next to the phone.
        ScanResult result = new ScanResult(remote, advertisement(device), -40, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        return device;
    }

    private static void connect(BluetoothGatt gatt, GattPeripheral device, BluetoothDevice remote) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        for (BluetoothGattService service : device.services()) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadowGatt.allowCharacteristicNotification(characteristic);
            }
        }
        shadowGatt.setGattCallback(new DeviceSide(shadowGatt.getGattCallback(), gatt, device, remote));
        // The link comes up after connectGatt has returned, as over the air.
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(device.address()));
    }

    /** Advertising data: flags, the service UUID and the device's name. */
    private static ScanRecord advertisement(GattPeripheral device) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        UUID uuid = device.advertisedService();
        out.write(17);
        out.write(0x07);
        for (int i = 0; i < 8; i++) out.write((int) (uuid.getLeastSignificantBits() >>> (8 * i)));
        for (int i = 0; i < 8; i++) out.write((int) (uuid.getMostSignificantBits() >>> (8 * i)));
        byte[] name = device.name().getBytes(StandardCharsets.UTF_8);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        try {
            return (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) out.toByteArray());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the app's callbacks on and lets the device answer the app's writes. */
    private static final class DeviceSide extends BluetoothGattCallback implements GattPeripheral.Link {
        private final BluetoothGattCallback app;
        private final BluetoothGatt gatt;
        private final GattPeripheral device;
        private final BluetoothDevice remote;
        private final Handler main = new Handler(Looper.getMainLooper());
        /** A device answers a little after the request, once the app listens for the answer. */
        private static final long LATENCY_MS = 10;

        DeviceSide(BluetoothGattCallback app, BluetoothGatt gatt, GattPeripheral device, BluetoothDevice remote) {
            this.app = app;
            this.gatt = gatt;
            this.device = device;
            this.remote = remote;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            device.onCharacteristicWritten(characteristic, this);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
            device.onDescriptorWritten(descriptor, this);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void notify(BluetoothGattCharacteristic characteristic, byte[] value) {
            // Each value goes in its own copy of the characteristic, as each notification carries
            // its own bytes.
            BluetoothGattCharacteristic sent = new BluetoothGattCharacteristic(characteristic.getUuid(),
                    characteristic.getProperties(), characteristic.getPermissions());
            sent.setValue(value);
            main.postDelayed(() -> app.onCharacteristicChanged(gatt, sent, value), LATENCY_MS);
        }

        @Override
        public void bond() {
            ShadowBluetoothDevice shadowDevice = shadowOf(remote);
            if (remote.getBondState() == BluetoothDevice.BOND_BONDED) return;
            shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
            main.post(() -> {
                bondState(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
                bondState(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING);
            });
        }

        private void bondState(int state, int previous) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, remote)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous));
        }
    }
}
