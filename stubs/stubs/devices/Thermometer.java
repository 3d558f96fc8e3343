/*
 * Stands in for a Bluetooth LE thermometer (Health Thermometer Profile): it offers the Health
 * Thermometer service and the Device Information service with its serial number, and once the app
 * has turned indications on, indicates each reading of the run (degrees C, e.g. 37.2) as a
 * Temperature Measurement: flags (time stamp present, Celsius), the IEEE-11073 32-bit FLOAT and the
 * time stamp, the time it was taken: each reading is taken when it is first indicated, a second or
 * more after the one before. Each connection hands over all the readings taken, and takes the rest.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public final class Thermometer extends Peripheral {
    public static final String ADDRESS = "C0:FF:EE:00:37:02";
    public static final String SERIAL_NUMBER = "TD1241-0001";
    static final UUID HEALTH_THERMOMETER = uuid(0x1809);
    static final UUID TEMPERATURE_MEASUREMENT = uuid(0x2A1C);
    static final UUID DEVICE_INFORMATION = uuid(0x180A);
    static final UUID SERIAL_NUMBER_STRING = uuid(0x2A25);

    /** When each reading was taken, in whole seconds (the time stamp's), the next one up; 0 before it is. */
    private final long[] taken;

    /** The readings indicated on this connection. */
    private int sent;

    Thermometer(List<String> readings) {
        super(readings);
        taken = new long[readings.size()];
    }

    @Override
    public String name() {
        return "Thermometer";
    }

    @Override
    public String address() {
        return ADDRESS;
    }

    @Override
    public UUID advertisedService() {
        return HEALTH_THERMOMETER;
    }

    @Override
    public List<BluetoothGattService> services() {
        return Arrays.asList(
                service(HEALTH_THERMOMETER, characteristic(TEMPERATURE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE)),
                service(DEVICE_INFORMATION, readable(SERIAL_NUMBER_STRING, SERIAL_NUMBER.getBytes(StandardCharsets.US_ASCII))));
    }

    @Override
    protected void onConnected() {
        sent = 0;
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (!characteristic.getUuid().equals(TEMPERATURE_MEASUREMENT) || !enabled) return;
        for (; sent < readings.size(); sent++) {
            if (taken[sent] == 0) {
                // The time stamp is fixed when a reading is first indicated: the current time
                // rounded up to whole seconds (5200 ms gives 6 s), and at least a second after the
                // reading before (6 then 7). Later connections reuse it. The Health Thermometer
                // Profile's time stamp is instead the time the measurement was taken.
                taken[sent] = Math.max((System.currentTimeMillis() + 999) / 1000L, sent == 0 ? 0 : taken[sent - 1] + 1);
            }
            notify(TEMPERATURE_MEASUREMENT, encode(Double.parseDouble(readings.get(sent).trim()), taken[sent] * 1000L));
        }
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

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortId));
    }
}
