package com.ixtatia.android;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import stubs.devices.Peripheral;

import static org.robolectric.Shadows.shadowOf;

/**
 * The radio between the app and the stand-in devices (stubs.devices.Peripheral): a scan reports
 * the devices in reach that match its filters, connecting to one gives it its GATT services and
 * reports the connection, and the app's reads, writes and notification requests reach the device,
 * whose notifications come back through the app's GATT callback. Everything the devices send is
 * posted to the main looper, as the Bluetooth stack's callbacks come after the call that caused
 * them. Registered in robolectric.properties.
 */
public final class PeripheralShadows {
    private PeripheralShadows() {
    }

    /** Bluetooth on and its permissions granted, as a user who pairs a device has them. */
    public static void radioOn(Application application) {
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Implements(BluetoothLeScanner.class)
    public static class ScannerShadow extends ShadowBluetoothLeScanner {
        @Implementation
        @Override
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            super.startScan(filters, settings, callback);
            for (Peripheral peripheral : Peripheral.inReach()) {
                ScanResult result = scanResult(peripheral);
                if (matches(filters, result)) {
                    post(() -> {
                        if (getScanCallbacks().contains(callback)) {
                            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                        }
                    });
                }
            }
        }

        private static boolean matches(List<ScanFilter> filters, ScanResult result) {
            if (filters == null || filters.isEmpty()) {
                return true;
            }
            for (ScanFilter filter : filters) {
                if (filter.matches(result)) {
                    return true;
                }
            }
            return false;
        }

        private static ScanResult scanResult(Peripheral peripheral) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(peripheral.address());
            ScanRecord record = ScanRecord.parseFromBytes(advertisement(peripheral));
            return new ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos());
        }

        private static byte[] advertisement(Peripheral peripheral) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(2);
            out.write(0x01);
            out.write(0x06);
            for (UUID uuid : peripheral.advertisedServices()) {
                out.write(17);
                out.write(0x07);
                ByteBuffer bytes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                bytes.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
                out.write(bytes.array(), 0, 16);
            }
            byte[] name = peripheral.name().getBytes(StandardCharsets.UTF_8);
            out.write(name.length + 1);
            out.write(0x09);
            out.write(name, 0, name.length);
            return out.toByteArray();
        }
    }

    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected String getName() {
            Peripheral peripheral = Peripheral.find(address());
            return peripheral != null ? peripheral.name() : super.getName();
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
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport, int phy, Handler handler) {
            return connected(super.connectGatt(context, autoConnect, callback, transport, phy, handler));
        }

        @RealObject
        private BluetoothDevice realDevice;

        private String address() {
            return realDevice.getAddress();
        }

        private BluetoothGatt connected(BluetoothGatt gatt) {
            if (gatt == null) {
                return null;
            }
            Peripheral peripheral = Peripheral.find(gatt.getDevice().getAddress());
            if (peripheral != null) {
                GattShadow shadow = Shadow.extract(gatt);
                shadow.attach(peripheral);
            }
            return gatt;
        }
    }

    @Implements(BluetoothGatt.class)
    public static class GattShadow extends ShadowBluetoothGatt {
        private Peripheral peripheral;

        void attach(Peripheral peripheral) {
            this.peripheral = peripheral;
            BluetoothGatt gatt = gatt();
            for (BluetoothGattService service : peripheral.services()) {
                addDiscoverableService(service);
            }
            peripheral.onConnected((service, characteristic, value) -> post(() -> {
                BluetoothGattService gattService = gatt.getService(service);
                BluetoothGattCharacteristic gattCharacteristic = gattService == null ? null : gattService.getCharacteristic(characteristic);
                if (gattCharacteristic != null && isConnected() && getGattCallback() != null) {
                    gattCharacteristic.setValue(value);
                    getGattCallback().onCharacteristicChanged(gatt, gattCharacteristic);
                }
            }));
            post(() -> {
                if (getGattCallback() != null && !isClosed()) {
                    connect();
                }
            });
        }

        @RealObject
        private BluetoothGatt realGatt;

        private BluetoothGatt gatt() {
            return realGatt;
        }

        @Implementation
        @Override
        protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (peripheral != null) {
                byte[] value = peripheral.onRead(characteristic.getUuid());
                if (value != null) {
                    characteristic.setValue(value);
                }
            }
            return super.readCharacteristic(characteristic);
        }

        @Implementation
        @Override
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            // The device takes the value before the app hears that it was written (the app may
            // write the next value from that callback).
            if (peripheral != null) {
                byte[] value = characteristic.getValue();
                peripheral.onWrite(characteristic.getUuid(), value == null ? new byte[0] : Arrays.copyOf(value, value.length));
            }
            return super.writeCharacteristic(characteristic);
        }

        @Implementation
        @Override
        protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
            boolean written = super.writeDescriptor(descriptor);
            if (peripheral != null) {
                peripheral.onNotificationsEnabled(descriptor.getCharacteristic().getUuid(),
                        Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                                || Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE));
            }
            return written;
        }
    }
}
