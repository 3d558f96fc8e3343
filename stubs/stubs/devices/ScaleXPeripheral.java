/*
 * Stands in for the Wi-Fi base X scale ("DranevikBase X") in reach: a Wi-Fi (WSP) scale of the scale
 * vendor as the vendor SDK talks to it. It advertises the WSP service (FFA0) and the vendor's data
 * (company 0x01A8: 8 user places, how many are taken, serial-number reading), and serves the vendor's
 * FFF0 service: the app's frames are written to FFF2, the scale's come as FFF1 notifications (byte 0
 * the command, byte 1 the frame's length, numbers big-endian):
 * - 0x21 user {index, secret (2), flags, unit}: index 0 registers a new user in the next free place
 *   with a new secret, answered 0xA1 {1, index, secret} (0xA1 {0, ...} when all 8 are taken); a
 *   registered user whose secret matches is answered 0xA1 {1, index, secret} and then steps on with
 *   the next of the run's readings (kg): two live weights, then the final one 0xA4 {flags (bit 3
 *   final), weight in 0.01 kg (2), impedance 50 kHz (2), 500 kHz (2), time in s (4)}; the next reading
 *   follows 3 s later while the phone stays connected. A wrong secret is answered 0xA1 {0, ...}.
 * - 0x22 Wi-Fi {ssid length, ssid, password length, password}: answered 0xA2 {0} (joining), then
 *   0xA2 {1} (joined) or, for a password shorter than WPA's 8 characters, 0xA2 {2} (failed).
 * - 0x23: its serial number, 0xA3 {ASCII}; 0x24: forgets every user, 0xA5 {1}.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ScaleXPeripheral extends Peripheral {
    public static final String ADDRESS = "5C:D6:1F:1A:2B:3C";
    public static final String SERIAL = "5CD61F1A2B3C";
    /** Impedances at 50 and 500 kHz of the user stepping on (ohm). */
    public static final int RESISTANCE_50 = 500;
    public static final int RESISTANCE_500 = 480;

    private static final UUID WSP_SERVICE = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final int PLACES = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<String> toMeasure;
    /** Secret of each registered user, by index. */
    private final Map<Integer, Integer> users = new HashMap<>();
    private int unit;
    private Integer onScale;
    private int session;

    public ScaleXPeripheral(List<String> readings) {
        this(readings, new LinkedList<>(readings));
    }

    /** A scale whose readings the user may take on another scale too (toMeasure is shared). */
    public ScaleXPeripheral(List<String> readings, LinkedList<String> toMeasure) {
        super(readings);
        this.toMeasure = toMeasure;
    }

    @Override
    public String name() {
        return "DranevikBase X";
    }

    @Override
    public String address() {
        return ADDRESS;
    }

    @Override
    public UUID advertisedService() {
        return WSP_SERVICE;
    }

    @Override
    public int manufacturerId() {
        return 0x01A8;
    }

    @Override
    public byte[] manufacturerData() {
        byte[] data = new byte[19];
        data[2] = PLACES;
        data[3] = (byte) users.size();
        data[18] = 0x08; // reads its serial number
        return data;
    }

    /** The unit the app asked the scale to show (0 kg, 1 lb, 3 st). */
    public int unit() {
        return unit;
    }

    /** The indexes of the users registered on the scale. */
    public List<Integer> users() {
        return new java.util.ArrayList<>(users.keySet());
    }

    @Override
    public List<BluetoothGattService> services() {
        return Arrays.asList(service(SERVICE,
                characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)));
    }

    @Override
    protected void onConnected() {
        // A new connection: what the scale was about to send to the last one is not sent.
        session++;
        onScale = null;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!characteristic.getUuid().equals(WRITE) || value == null || value.length < 2) {
            return;
        }
        switch (value[0]) {
            case 0x21:
                if (value.length >= 7) user(value[2] & 0xff, ((value[3] & 0xff) << 8) | (value[4] & 0xff), value[6]);
                break;
            case 0x22:
                wifi(value);
                break;
            case 0x23: {
                byte[] serial = SERIAL.getBytes(StandardCharsets.US_ASCII);
                byte[] frame = new byte[serial.length + 2];
                frame[0] = (byte) 0xA3;
                frame[1] = (byte) frame.length;
                System.arraycopy(serial, 0, frame, 2, serial.length);
                notify(NOTIFY, frame);
                break;
            }
            case 0x24:
                users.clear();
                onScale = null;
                notify(NOTIFY, new byte[]{(byte) 0xA5, 3, 1});
                break;
            default:
                break;
        }
    }

    private void user(int index, int secret, int unit) {
        this.unit = unit;
        if (index == 0) {
            if (users.size() >= PLACES) {
                notify(NOTIFY, new byte[]{(byte) 0xA1, 6, 0, 0, 0, 0});
                return;
            }
            int place = 1;
            while (users.containsKey(place)) place++;
            int newSecret = 1000 + 37 * place;
            users.put(place, newSecret);
            notify(NOTIFY, new byte[]{(byte) 0xA1, 6, 1, (byte) place, (byte) (newSecret >> 8), (byte) newSecret});
            return;
        }
        Integer known = users.get(index);
        if (known == null || known != secret) {
            notify(NOTIFY, new byte[]{(byte) 0xA1, 6, 0, (byte) index, 0, 0});
            return;
        }
        notify(NOTIFY, new byte[]{(byte) 0xA1, 6, 1, (byte) index, (byte) (secret >> 8), (byte) secret});
        onScale = index;
        stepOn(500);
    }

    /** The user steps on after the delay with the next reading, if any is left. */
    private void stepOn(long delayMillis) {
        final int current = session;
        handler.postDelayed(() -> {
            if (current != session || onScale == null) return;
            String reading = toMeasure.poll();
            if (reading == null) return;
            double kg = Double.parseDouble(reading.trim());
            notify(NOTIFY, weight(kg * 0.6, false));
            notify(NOTIFY, weight(kg * 0.95, false));
            notify(NOTIFY, weight(kg, true));
            stepOn(3000);
        }, delayMillis);
    }

    private static byte[] weight(double kg, boolean last) {
        int weight = (int) Math.round(kg * 100);
        long time = System.currentTimeMillis() / 1000L;
        return new byte[]{(byte) 0xA4, 15, (byte) (last ? 0x08 : 0), (byte) (weight >> 8), (byte) weight,
                (byte) (RESISTANCE_50 >> 8), (byte) RESISTANCE_50, (byte) (RESISTANCE_500 >> 8), (byte) RESISTANCE_500,
                (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time, 0, 0};
    }

    private void wifi(byte[] frame) {
        if (frame.length < 3) return;
        int ssidLength = frame[2] & 0xff;
        int passwordLength = frame.length > 3 + ssidLength ? frame[3 + ssidLength] & 0xff : 0;
        notify(NOTIFY, new byte[]{(byte) 0xA2, 3, 0});
        final int current = session;
        handler.postDelayed(() -> {
            if (current != session) return;
            notify(NOTIFY, new byte[]{(byte) 0xA2, 3, (byte) (passwordLength >= 8 ? 1 : 2)});
        }, 200);
    }
}
