/*
 * Stands in for a Bluetooth LE blood pressure monitor (Blood Pressure Profile): it offers the Blood
 * Pressure service, and each reading of the run (systolic/diastolic/pulse, e.g. 128/82/64) is one
 * measurement, taken by the user between two connections: once the app has turned indications on,
 * it indicates the next reading not yet handed over as a Blood Pressure Measurement: flags (mmHg,
 * time stamp and pulse rate present), systolic, diastolic and mean arterial pressure as SFLOATs,
 * the time stamp, the time it was taken (when first indicated, a second or more after the one
 * before), and the pulse rate.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BloodPressureMonitor extends Peripheral {
    public static final String ADDRESS = "C0:FF:EE:00:18:10";
    static final UUID BLOOD_PRESSURE = uuid(0x1810);
    static final UUID BLOOD_PRESSURE_MEASUREMENT = uuid(0x2A35);

    /** The readings handed over so far, on any connection. */
    private int sent;
    private long lastTaken;

    BloodPressureMonitor(List<String> readings) {
        super(readings);
    }

    @Override
    public String name() {
        return "Blood pressure monitor";
    }

    @Override
    public String address() {
        return ADDRESS;
    }

    @Override
    public UUID advertisedService() {
        return BLOOD_PRESSURE;
    }

    @Override
    public List<BluetoothGattService> services() {
        return Collections.singletonList(service(BLOOD_PRESSURE,
                characteristic(BLOOD_PRESSURE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE)));
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (!characteristic.getUuid().equals(BLOOD_PRESSURE_MEASUREMENT) || !enabled || sent >= readings.size()) return;
        String[] parts = readings.get(sent++).trim().split("/");
        lastTaken = Math.max((System.currentTimeMillis() + 999) / 1000L, lastTaken + 1);
        notify(BLOOD_PRESSURE_MEASUREMENT, encode(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()), lastTaken * 1000L));
    }

    /** A Blood Pressure Measurement value: flags, SFLOAT systolic, diastolic and mean pressure, time stamp, SFLOAT pulse. */
    static byte[] encode(int systolic, int diastolic, int pulse, long time) {
        // The mean is derived from (S + 2D) / 3, rounded, so 128/82 gives 97, where a real monitor
        // reports the mean it measures.
        int mean = Math.round((systolic + 2 * diastolic) / 3f);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        return new byte[] {
            0x06,
            (byte) systolic, (byte) ((systolic >> 8) & 0x0F), (byte) diastolic, (byte) ((diastolic >> 8) & 0x0F),
            (byte) mean, (byte) ((mean >> 8) & 0x0F),
            (byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
            (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND),
            (byte) pulse, (byte) ((pulse >> 8) & 0x0F)
        };
    }

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortId));
    }
}
