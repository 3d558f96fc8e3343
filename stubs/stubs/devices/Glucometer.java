/*
 * Stands in for a Bluetooth blood glucose meter (Glucose Profile, service 0x1808). It holds one
 * stored record per reading of the run, in mg/dL, optionally with the meal time after a slash
 * ("104", "98/before", "140/after"); the records are a minute apart, the last one taken now. It asks
 * to bond when the app turns on its measurement notifications, and answers a Record Access Control
 * Point request for all records (operator 1) or the last one (operator 6) with one Glucose
 * Measurement notification per record (concentration in kg/L), a Glucose Measurement Context
 * notification with the meal where the reading has one, then the control point's response. It
 * counts the record requests it has answered (transfers).
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Simulates a glucose meter. Turning on measurement notifications asks to bond. A write to the
 * record access control point asking for records replays the run's readings as measurement
 * notifications, with a context notification where a reading has a meal, and then the control
 * point's response. Sequence numbers run from 1 in reading order, and each record is timed one
 * minute before the next.
 */
public final class Glucometer extends Peripheral {
    public static final UUID SERVICE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    static final UUID MEASUREMENT = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    static final UUID CONTEXT = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb");
    static final UUID RECORD_ACCESS = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");

    private final long lastRecordTime = System.currentTimeMillis();
    private int transfers;

    Glucometer(List<String> readings) {
        super(readings);
    }

    @Override
    public String name() {
        return "Glucose meter";
    }

    @Override
    public String address() {
        return "00:1B:66:00:18:08";
    }

    @Override
    public UUID advertisedService() {
        return SERVICE;
    }

    @Override
    public List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE,
                characteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                characteristic(CONTEXT, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                characteristic(RECORD_ACCESS, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE)));
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (characteristic.getUuid().equals(MEASUREMENT) && enabled) bond();
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] request) {
        if (!characteristic.getUuid().equals(RECORD_ACCESS) || request == null || request.length < 2) return;
        int opCode = request[0];
        int operator = request[1];
        // A real Glucose service also supports other op codes, such as delete, abort and report
        // number of records, and other operators, such as ranges and first record; this stub
        // refuses them all as not supported.
        if (opCode != 1 || (operator != 1 && operator != 6)) {
            // Request op code not supported (0x02) or operator not supported (0x04).
            notify(RECORD_ACCESS, new byte[] {6, 0, (byte) opCode, (byte) (opCode != 1 ? 2 : 4)});
            return;
        }
        int first = operator == 6 ? readings.size() - 1 : 0;
        for (int i = first; i < readings.size(); i++) {
            String[] parts = readings.get(i).trim().split("/");
            int sequence = i + 1;
            int meal = parts.length > 1 ? meal(parts[1]) : 0;
            notify(MEASUREMENT,
                    measurement(sequence, recordTime(i), new BigDecimal(parts[0]), meal != 0));
            if (meal != 0) notify(CONTEXT, context(sequence, meal));
        }
        // Response code: success (0x01), or no records found (0x06).
        notify(RECORD_ACCESS, new byte[] {6, 0, 1, (byte) (readings.isEmpty() ? 6 : 1)});
        transfers++;
    }

    /** How many times it has sent its records (answered a request for them). */
    public int transfers() {
        return transfers;
    }

    private long recordTime(int index) {
        return lastRecordTime - (readings.size() - 1 - index) * 60_000L;
    }

    /** The Glucose Measurement meal field: 1 before a meal (preprandial), 2 after (postprandial). */
    private static int meal(String name) {
        switch (name.trim().toLowerCase()) {
            case "before": return 1;
            case "after": return 2;
            default: throw new IllegalArgumentException("meal time is before or after: " + name);
        }
    }

    /**
     * Flags: time offset present, concentration and type-sample location present, unit kg/L, and
     * context information follows where there is a meal. The base time is local, the offset 0.
     */
    static byte[] measurement(int sequence, long time, BigDecimal mgPerDl, boolean hasContext) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // mg/dL is 10^-5 kg/L: the SFLOAT's mantissa is the value's digits, its exponent -5 less
        // the decimal places.
        BigDecimal value = mgPerDl.stripTrailingZeros();
        int exponent = -5 - Math.max(value.scale(), 0);
        int mantissa = value.movePointRight(Math.max(value.scale(), 0)).intValueExact();
        int sfloat = ((exponent & 0x0F) << 12) | (mantissa & 0x0FFF);
        int flags = 0x01 | 0x02 | (hasContext ? 0x10 : 0);
        return new byte[] {
                (byte) flags, (byte) sequence, (byte) (sequence >> 8),
                (byte) year, (byte) (year >> 8), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND),
                0, 0,
                (byte) sfloat, (byte) (sfloat >> 8),
                // Capillary whole blood, taken from a finger.
                0x11
        };
    }

    /** Flags: meal present; sequence number; meal. */
    static byte[] context(int sequence, int meal) {
        return new byte[] {0x02, (byte) sequence, (byte) (sequence >> 8), (byte) meal};
    }
}
