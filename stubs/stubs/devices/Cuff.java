/*
 * Stands in for the arm blood pressure cuff (DranevikARM 2): it offers the cuff's services, answers
 * the app's reads (pairing status "paired", model, serial number, battery level) and its charging
 * and cuff size queries, its firmware and software revisions (device information), and measures the run's readings (systolic/diastolic/pulse such as
 * 128/82/64), one reading a measurement, in order. A measurement starts when the app writes the
 * start command or the user presses the cuff's button (pressButton), once per ask, while the app
 * has its pressure notifications on. While it inflates it notifies the cuff pressure,
 * then the result, laid out as the Bluetooth blood pressure measurement that the app's
 * PressureParser decodes.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.dranevik.ble.bpcollector.mobiledevice.BaseDevice;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public final class Cuff extends Peripheral {
    private static final byte[] START = {(byte) 0xf1, 0x01};
    private static final byte[] CHARGING_QUERY = {0x05, 0x01};
    private static final byte[] CUFF_SIZE_QUERY = {0x03, 0x01};
    private static final long STEP_MILLIS = 500;
    private static final UUID DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    private static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    private static final UUID SOFTWARE_REVISION = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    /** The cuff's firmware, older than the package the app carries. */
    public static final String FIRMWARE = "1.20.0";

    private final Deque<int[]> toMeasure = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean notifying;
    private boolean measuring;

    Cuff(List<String> readings) {
        super(readings);
        for (String value : readings) {
            String[] parts = value.trim().split("/");
            toMeasure.add(new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())});
        }
    }

    @Override
    public String name() {
        return "DranevikARM 2";
    }

    @Override
    public String address() {
        return "C0:FF:EE:00:00:01";
    }

    @Override
    public UUID advertisedService() {
        return BaseDevice.SERVICE_UUID;
    }

    @Override
    public List<BluetoothGattService> services() {
        int all = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        // The battery always reads 80 percent, where a real cuff's level falls with use.
        return Arrays.asList(
                service(BaseDevice.SERVICE_UUID, characteristic(BaseDevice.CONTROL_UUID, all),
                        characteristic(BaseDevice.PRESSURE_UUID, all), characteristic(BaseDevice.DEVICE_COMMAND_UUID, all)),
                service(BaseDevice.PAIRING_SERVICE_UUID, readable(BaseDevice.PAIRING_UUID, new byte[]{3}),
                        readable(BaseDevice.MODEL_UUID, "A200".getBytes()),
                        readable(BaseDevice.SERIAL_NUMBER_UUID, "20240117".getBytes())),
                service(BaseDevice.BATTERY_SERVICE_UUID, readable(BaseDevice.BATTERY_UUID, new byte[]{80})),
                service(BaseDevice.CHARGING_SERVICE_UUID, characteristic(BaseDevice.CHARGING_UUID, all)),
                service(DEVICE_INFORMATION, readable(FIRMWARE_REVISION, FIRMWARE.getBytes()),
                        readable(SOFTWARE_REVISION, "58".getBytes())));
    }

    @Override
    protected void onConnected() {
        notifying = false;
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (characteristic.getUuid().equals(BaseDevice.PRESSURE_UUID) && enabled) {
            notifying = true;
        }
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] command) {
        if (!characteristic.getUuid().equals(BaseDevice.CONTROL_UUID)) return;
        if (Arrays.equals(START, command)) {
            measure();
        } else if (Arrays.equals(CHARGING_QUERY, command)) {
            notify(BaseDevice.CHARGING_UUID, new byte[]{0, 0x05, 0});
        } else if (Arrays.equals(CUFF_SIZE_QUERY, command)) {
            notify(BaseDevice.CHARGING_UUID, new byte[]{0, 0x03, 0});
        }
    }

    /** The cuff's own button: it measures as when the app asks. */
    public void pressButton() {
        handler.post(this::measure);
    }

    /** Inflates, notifying the rising cuff pressure, then notifies the next reading as the result. */
    private void measure() {
        if (measuring || toMeasure.isEmpty() || !notifying) return;
        measuring = true;
        int[] reading = toMeasure.poll();
        int step = 0;
        // For 128/82/64 this sends cuff pressures 40, 80 and 120 at 0.5, 1 and 1.5 seconds and the
        // result at 2, far sooner than a real cuff measures.
        for (int cuffPressure = 40; cuffPressure < reading[0] + 30; cuffPressure += 40) {
            byte[] inflating = frame(cuffPressure, 0, 0);
            handler.postDelayed(() -> notify(BaseDevice.PRESSURE_UUID, inflating), ++step * STEP_MILLIS);
        }
        handler.postDelayed(() -> {
            measuring = false;
            notify(BaseDevice.PRESSURE_UUID, frame(reading[0], reading[1], reading[2]));
        }, ++step * STEP_MILLIS);
    }

    /** Flags (pulse and status present with a pulse), three SFLOAT pressures, then pulse and status. */
    private static byte[] frame(int systolic, int diastolic, int pulse) {
        if (pulse == 0) {
            return new byte[]{0, (byte) systolic, (byte) (systolic >> 8), 0, 0, 0, 0};
        }
        // The mean is derived by truncating (S + 2D) / 3, so 129/82 gives 97, where a real cuff
        // reports the mean it measures.
        int mean = (systolic + 2 * diastolic) / 3;
        return new byte[]{0x14, (byte) systolic, (byte) (systolic >> 8), (byte) diastolic, (byte) (diastolic >> 8),
                (byte) mean, (byte) (mean >> 8), (byte) pulse, (byte) (pulse >> 8), 0, 0};
    }
}
