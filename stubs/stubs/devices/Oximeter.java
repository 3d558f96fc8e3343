/*
 * Stands in for the pulse oximeter the app pairs with (its vendor service CDEACB80-...). Each reading
 * of the run is SpO2/pulse ("97/64"); once the app turns on the notifications of its measurement
 * characteristic, it sends one value frame per reading, in order and about a second apart as a real
 * oximeter does (the first at once): 0x81, then the pulse and the SpO2 as unsigned bytes.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Enabling the measurement notifications schedules one frame per reading on the main looper, at i
 * seconds. Enabling them again sends every reading again, and turning them off does not cancel
 * frames already scheduled.
 */
public final class Oximeter extends Peripheral {
    public static final UUID SERVICE = UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D");
    static final UUID MEASUREMENT = UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D");
    private static final long READING_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    Oximeter(List<String> readings) {
        super(readings);
    }

    @Override
    public String name() {
        return "Pulse oximeter";
    }

    @Override
    public String address() {
        return "00:1B:66:CD:EA:CB";
    }

    @Override
    public UUID advertisedService() {
        return SERVICE;
    }

    @Override
    public List<BluetoothGattService> services() {
        return Collections.singletonList(service(SERVICE, characteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (!characteristic.getUuid().equals(MEASUREMENT) || !enabled) return;
        for (int i = 0; i < readings.size(); i++) {
            String[] parts = readings.get(i).trim().split("/");
            byte[] frame = frame(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
            handler.postDelayed(() -> notify(MEASUREMENT, frame), i * READING_MILLIS);
        }
    }

    /** A value frame: 0x81, pulse, SpO2. */
    static byte[] frame(int spo2, int pulse) {
        return new byte[] {(byte) 0x81, (byte) pulse, (byte) spo2};
    }
}
