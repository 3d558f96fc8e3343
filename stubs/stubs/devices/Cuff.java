/*
 * Stands in for the arm blood pressure cuff (DranevikARM 2) on the other end of the app's GATT
 * link: it offers the cuff's services, answers the app's reads (pairing status "paired", model,
 * serial number, battery level), its charging and cuff size queries, and measures the readings
 * that the run gives it (Devices.readings("cuff"), systolic/diastolic/pulse such as 128/82/64), one
 * reading a measurement, in order. A measurement starts when the app writes the start command, or,
 * as when the user presses the cuff's button, by itself a few seconds after the app has turned on
 * its pressure notifications. While it inflates it notifies the cuff pressure, then the result,
 * laid out as the Bluetooth blood pressure measurement that the app's PressureParser decodes.
 */
package stubs.devices;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.dranevik.ble.bpcollector.mobiledevice.BaseDevice;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public final class Cuff {
    public static final String NAME = "DranevikARM 2";
    public static final String ADDRESS = "C0:FF:EE:00:00:01";

    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] START = {(byte) 0xf1, 0x01};
    private static final byte[] CHARGING_QUERY = {0x05, 0x01};
    private static final byte[] CUFF_SIZE_QUERY = {0x03, 0x01};
    private static final long STEP_MILLIS = 500;
    private static final long BUTTON_MILLIS = 3000;

    private final Deque<int[]> readings = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothGattService> services = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean measuring;

    public Cuff(List<String> values) {
        for (String value : values) {
            String[] parts = value.trim().split("/");
            readings.add(new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])});
        }
        BluetoothGattService measurement = service(BaseDevice.SERVICE_UUID);
        characteristic(measurement, BaseDevice.CONTROL_UUID, null);
        characteristic(measurement, BaseDevice.PRESSURE_UUID, null);
        characteristic(measurement, BaseDevice.DEVICE_COMMAND_UUID, null);
        BluetoothGattService pairing = service(BaseDevice.PAIRING_SERVICE_UUID);
        characteristic(pairing, BaseDevice.PAIRING_UUID, new byte[]{3});
        characteristic(pairing, BaseDevice.MODEL_UUID, "A200".getBytes());
        characteristic(pairing, BaseDevice.SERIAL_NUMBER_UUID, "20240117".getBytes());
        characteristic(service(BaseDevice.BATTERY_SERVICE_UUID), BaseDevice.BATTERY_UUID, new byte[]{80});
        characteristic(service(BaseDevice.CHARGING_SERVICE_UUID), BaseDevice.CHARGING_UUID, null);
    }

    /** The cuff's GATT services, found by the app's service discovery. */
    public List<BluetoothGattService> services() {
        return services;
    }

    /**
     * The callback to put on the app's GATT link: the cuff acts on what the app writes, and every
     * event goes on to the app's own callback.
     */
    public BluetoothGattCallback answer(BluetoothGatt gatt, BluetoothGattCallback app) {
        this.gatt = gatt;
        this.app = app;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (BaseDevice.CONTROL_UUID.equals(c.getUuid())) {
                    byte[] command = c.getValue();
                    if (Arrays.equals(START, command)) {
                        handler.post(Cuff.this::measure);
                    } else if (Arrays.equals(CHARGING_QUERY, command)) {
                        notifyLater(BaseDevice.CHARGING_UUID, new byte[]{0, 0x05, 0});
                    } else if (Arrays.equals(CUFF_SIZE_QUERY, command)) {
                        notifyLater(BaseDevice.CHARGING_UUID, new byte[]{0, 0x03, 0});
                    }
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
                if (BaseDevice.PRESSURE_UUID.equals(d.getCharacteristic().getUuid())
                        && Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue())) {
                    handler.postDelayed(Cuff.this::measure, BUTTON_MILLIS);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
            }
        };
    }

    /** The link comes up: the app hears it is connected. */
    public void connect() {
        app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** Inflates, notifying the rising cuff pressure, then notifies the next reading as the result. */
    private void measure() {
        if (measuring || readings.isEmpty() || app == null) return;
        measuring = true;
        int[] reading = readings.poll();
        int step = 0;
        for (int pressure = 40; pressure < reading[0] + 30; pressure += 40) {
            byte[] inflating = frame(pressure, 0, 0);
            handler.postDelayed(() -> notify(BaseDevice.PRESSURE_UUID, inflating), ++step * STEP_MILLIS);
        }
        handler.postDelayed(() -> {
            measuring = false;
            notify(BaseDevice.PRESSURE_UUID, frame(reading[0], reading[1], reading[2]));
        }, ++step * STEP_MILLIS);
    }

    /** Flags (pulse and status present when there is a pulse), three SFLOAT pressures, pulse, status. */
    private static byte[] frame(int systolic, int diastolic, int pulse) {
        int mean = (systolic + 2 * diastolic) / 3;
        if (pulse == 0) {
            return new byte[]{0, (byte) systolic, (byte) (systolic >> 8), (byte) diastolic, 0, 0, 0};
        }
        return new byte[]{0x14, (byte) systolic, (byte) (systolic >> 8), (byte) diastolic, (byte) (diastolic >> 8),
                (byte) mean, (byte) (mean >> 8), (byte) pulse, (byte) (pulse >> 8), 0, 0};
    }

    private void notifyLater(UUID uuid, byte[] value) {
        handler.post(() -> notify(uuid, value));
    }

    private void notify(UUID uuid, byte[] value) {
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                characteristic.setValue(value);
                app.onCharacteristicChanged(gatt, characteristic);
                return;
            }
        }
    }

    private BluetoothGattService service(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(service);
        return service;
    }

    private static void characteristic(BluetoothGattService service, UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        if (value != null) {
            characteristic.setValue(value);
        }
        service.addCharacteristic(characteristic);
    }
}
