/*
 * Stands in for the phone's Bluetooth LE radio (Robolectric shadows of BluetoothLeScanner,
 * BluetoothDevice.connectGatt and BluetoothGatt): it carries the app's scans, connections, reads,
 * writes and notifications to the stand-in devices in reach (stubs/stubs/devices) and back.
 */
package stubs.devices;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth radio between the app and the stand-in devices in reach (Peripheral.allInReach()), for
 * every test and the start runner: Robolectric shadows, registered in robolectric.properties. A scan
 * reports the device when it matches the scan's filters; connecting to it gives the app its GATT
 * services; the app's reads, writes and notification switches reach the device, and what the device
 * sends comes back through the app's GATT callback. As over the air, each answer comes after the call
 * that caused it, posted to the main looper in the order of the calls (a write that the app makes from
 * the callback of the one before reaches the device after it), and what the device sends comes a
 * little later still (the main looper's clock must run). Other devices get Robolectric's own shadows.
 */
public final class BleRadio {
    /** A device's notification comes this long after what made it send it. */
    static final long LATENCY_MS = 10;

    private BleRadio() {
    }

    /**
     * The phone's Bluetooth (LE) on and the app allowed to use it (as a user who pairs a device has it);
     * returns the run's device in reach (Devices), or null when the run names none.
     */
    public static Peripheral attach() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        return Peripheral.inReach();
    }

    private static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    @Implements(BluetoothLeScanner.class)
    public static class Scanner extends ShadowBluetoothLeScanner {
        @Implementation
        @Override
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            super.startScan(filters, settings, callback);
            for (Peripheral device : Peripheral.allInReach()) {
                ScanResult result = scanResult(device);
                if (filters != null && !filters.isEmpty() && filters.stream().noneMatch(filter -> filter.matches(result))) continue;
                post(() -> {
                    if (getScanCallbacks().contains(callback)) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }, 0);
            }
        }

        /** Held next to the phone (a strong signal), advertising flags, its service, its name and its maker's data. */
        private static ScanResult scanResult(Peripheral device) {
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
            byte[] data = device.manufacturerData();
            if (device.manufacturerId() >= 0 && data != null) {
                out.write(data.length + 3);
                out.write(0xFF);
                out.write(device.manufacturerId() & 0xFF);
                out.write((device.manufacturerId() >> 8) & 0xFF);
                out.write(data, 0, data.length);
            }
            BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address());
            return new ScanResult(remote, ScanRecord.parseFromBytes(out.toByteArray()), -40, SystemClock.elapsedRealtimeNanos());
        }
    }

    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice realDevice;

        @Implementation
        @Override
        protected String getName() {
            Peripheral device = Peripheral.find(realDevice.getAddress());
            return device != null ? device.name() : super.getName();
        }

        @Implementation
        @Override
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
            return connected(super.connectGatt(context, autoConnect, callback));
        }

        @Implementation
        @Override
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport) {
            return connected(super.connectGatt(context, autoConnect, callback, transport));
        }

        @Implementation
        @Override
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport, int phy) {
            return connected(super.connectGatt(context, autoConnect, callback, transport, phy));
        }

        @Implementation
        @Override
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport,
                int phy, Handler handler) {
            return connected(super.connectGatt(context, autoConnect, callback, transport, phy, handler));
        }

        private BluetoothGatt connected(BluetoothGatt gatt) {
            Peripheral device = gatt == null ? null : Peripheral.find(realDevice.getAddress());
            if (device != null) ((Gatt) Shadow.extract(gatt)).attach(device);
            return gatt;
        }
    }

    @Implements(BluetoothGatt.class)
    public static class Gatt extends ShadowBluetoothGatt implements Peripheral.Link {
        @RealObject
        private BluetoothGatt realGatt;
        private Peripheral device;

        void attach(Peripheral device) {
            this.device = device;
            for (BluetoothGattService service : device.services()) {
                addDiscoverableService(service);
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    allowCharacteristicNotification(characteristic);
                }
            }
            device.connected(this);
            // The link comes up after connectGatt has returned.
            answer(this::connect);
        }

        /** Runs the device's side and the app's callback of a call later, in the order of the calls. */
        private void answer(Runnable answer) {
            post(() -> {
                if (!isClosed() && getGattCallback() != null) answer.run();
            }, 0);
        }

        @Implementation
        @Override
        protected boolean discoverServices() {
            if (device == null) return super.discoverServices();
            answer(super::discoverServices);
            return true;
        }

        @Implementation
        @Override
        protected boolean requestMtu(int mtu) {
            if (device == null) return super.requestMtu(mtu);
            answer(() -> getGattCallback().onMtuChanged(realGatt, mtu, BluetoothGatt.GATT_SUCCESS));
            return true;
        }

        @Implementation
        @Override
        protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (device == null) return super.readCharacteristic(characteristic);
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0
                    || characteristic.getService() == null) return false;
            answer(() -> {
                byte[] value = device.onRead(characteristic);
                characteristic.setValue(value);
                getGattCallback().onCharacteristicRead(realGatt, characteristic, value == null ? new byte[0] : value,
                        BluetoothGatt.GATT_SUCCESS);
            });
            return true;
        }

        @Implementation
        @Override
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (device == null) return super.writeCharacteristic(characteristic);
            return write(characteristic, characteristic.getValue());
        }

        @Implementation
        @Override
        protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
            if (device == null) return super.writeCharacteristic(characteristic, value, writeType);
            characteristic.setValue(value);
            return write(characteristic, value) ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED;
        }

        /** The device takes the value as it was written, then the app hears that it was. */
        private boolean write(BluetoothGattCharacteristic characteristic, byte[] value) {
            int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
            if (characteristic.getService() == null || (characteristic.getProperties() & writable) == 0) return false;
            byte[] written = value == null ? new byte[0] : value.clone();
            answer(() -> {
                device.onWrite(characteristic, written);
                getGattCallback().onCharacteristicWrite(realGatt, characteristic, BluetoothGatt.GATT_SUCCESS);
            });
            return true;
        }

        @Implementation
        @Override
        protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
            if (device == null) return super.writeDescriptor(descriptor);
            return write(descriptor, descriptor.getValue());
        }

        @Implementation
        @Override
        protected int writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
            if (device == null) return super.writeDescriptor(descriptor, value);
            descriptor.setValue(value);
            return write(descriptor, value) ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED;
        }

        private boolean write(BluetoothGattDescriptor descriptor, byte[] value) {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            if (characteristic == null || characteristic.getService() == null) return false;
            boolean on = value != null && value.length > 0 && value[0] != 0;
            answer(() -> {
                if (descriptor.getUuid().equals(Peripheral.CLIENT_CONFIGURATION)) device.onNotificationsEnabled(characteristic, on);
                getGattCallback().onDescriptorWrite(realGatt, descriptor, BluetoothGatt.GATT_SUCCESS);
            });
            return true;
        }

        @Override
        public void notify(UUID uuid, byte[] value) {
            byte[] sent = value.clone();
            post(() -> {
                if (isClosed() || !isConnected() || getGattCallback() == null) return;
                for (BluetoothGattService service : getServices()) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                    if (characteristic == null) continue;
                    // Each notification comes in its own copy of the characteristic, which holds
                    // its bytes while the app reads them after the next has come.
                    BluetoothGattCharacteristic copy = ReflectionHelpers.callConstructor(BluetoothGattCharacteristic.class,
                            ClassParameter.from(BluetoothGattService.class, service), ClassParameter.from(UUID.class, uuid),
                            ClassParameter.from(int.class, characteristic.getInstanceId()),
                            ClassParameter.from(int.class, characteristic.getProperties()),
                            ClassParameter.from(int.class, characteristic.getPermissions()));
                    copy.setValue(sent);
                    getGattCallback().onCharacteristicChanged(realGatt, copy, sent);
                    return;
                }
            }, LATENCY_MS);
        }

        @Override
        public void bond() {
            BluetoothDevice remote = realGatt.getDevice();
            if (remote.getBondState() == BluetoothDevice.BOND_BONDED) return;
            shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED);
            post(() -> {
                bondState(remote, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
                bondState(remote, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING);
            }, 0);
        }

        private static void bondState(BluetoothDevice remote, int state, int previous) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, remote)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous));
        }
    }
}
