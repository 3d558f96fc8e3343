/*
 * Stands in for a Bluetooth LE thermometer (Health Thermometer Profile) in reach of the phone under
 * Robolectric, whose shadows act as the radio: it advertises the Health Thermometer service through
 * the shadow LE scanner, answers the app's GATT calls through ShadowBluetoothGatt (its services, the
 * serial number, the indication set-up) and, once the app has turned indications on, indicates each
 * reading of Devices.readings("thermometer") (degrees C, e.g. 37.2) as a Temperature Measurement:
 * flags (time stamp present, Celsius), the IEEE-11073 32-bit FLOAT and the time stamp.
 * Call pump() on the main thread while the app runs (StartApp does, with -Ddevice=thermometer).
 */
package stubs.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public final class Thermometer {
    public static final String ADDRESS = "C0:FF:EE:00:37:02";
    public static final String SERIAL_NUMBER = "TD1241-0001";
    static final UUID HEALTH_THERMOMETER = uuid(0x1809);
    static final UUID TEMPERATURE_MEASUREMENT = uuid(0x2A1C);
    static final UUID DEVICE_INFORMATION = uuid(0x180A);
    static final UUID SERIAL_NUMBER_STRING = uuid(0x2A25);
    static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = uuid(0x2902);

    /** Per GATT client of the app: its measurement characteristic and the readings indicated. */
    private static final Map<BluetoothGatt, BluetoothGattCharacteristic> links = new HashMap<>();
    private static final Map<BluetoothGatt, Integer> sent = new HashMap<>();
    private static boolean advertising;

    private Thermometer() {
    }

    /** Advertises, answers new connections and indicates readings not yet sent; no-op without readings. */
    public static void pump() {
        List<String> readings = Devices.readings("thermometer");
        if (readings.isEmpty()) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!advertising) {
            shadowOf(adapter).setEnabled(true);
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advertisement(adapter.getRemoteDevice(ADDRESS)));
            advertising = true;
        }
        for (BluetoothGatt gatt : shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts()) {
            if (!links.containsKey(gatt)) links.put(gatt, connect(gatt));
            BluetoothGattCharacteristic measurement = links.get(gatt);
            byte[] config = measurement.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION).getValue();
            if (config == null || config[0] == 0) continue;
            for (int i = sent.getOrDefault(gatt, 0); i < readings.size(); i++) {
                measurement.setValue(encode(Double.parseDouble(readings.get(i).trim()), System.currentTimeMillis()));
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
            }
            sent.put(gatt, readings.size());
        }
    }

    /** Forgets the links and the advertisement (between tests). */
    public static void reset() {
        links.clear();
        sent.clear();
        advertising = false;
    }

    /** A Temperature Measurement value: flags, FLOAT (mantissa of 24 bits, exponent of 8) and time stamp. */
    public static byte[] encode(double celsius, long time) {
        BigDecimal value = BigDecimal.valueOf(celsius).stripTrailingZeros();
        int exponent = -Math.max(value.scale(), 0);
        int mantissa = value.movePointRight(-exponent).intValueExact();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        return new byte[] {
            0x02,
            (byte) mantissa, (byte) (mantissa >> 8), (byte) (mantissa >> 16), (byte) exponent,
            (byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
            (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)
        };
    }

    private static BluetoothGattCharacteristic connect(BluetoothGatt gatt) {
        BluetoothGattService thermometer = new BluetoothGattService(HEALTH_THERMOMETER, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(TEMPERATURE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        thermometer.addCharacteristic(measurement);
        BluetoothGattService information = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic serial = new BluetoothGattCharacteristic(SERIAL_NUMBER_STRING,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        serial.setValue(SERIAL_NUMBER.getBytes(StandardCharsets.US_ASCII));
        information.addCharacteristic(serial);
        shadowOf(gatt).addDiscoverableService(thermometer);
        shadowOf(gatt).addDiscoverableService(information);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(gatt).notifyConnection(ADDRESS);
        return measurement;
    }

    /** Connectable, with the Health Thermometer service in its list of 16-bit service UUIDs. */
    private static ScanResult advertisement(BluetoothDevice device) {
        byte[] name = "Thermometer".getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[3 + 4 + 2 + name.length];
        byte[] head = {0x02, 0x01, 0x06, 0x03, 0x03, 0x09, 0x18, (byte) (name.length + 1), 0x09};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(name, 0, record, head.length, name.length);
        return new ScanResult(device, 0x01, 1, 0, 0xFF, 127, -50, 0, ScanRecord.parseFromBytes(Arrays.copyOf(record, record.length)), 0L);
    }

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortId));
    }
}
