/*
 * Stands in for the Wi-Fi base X scale ("DranevikBase X") in reach: a dual-mode (Bluetooth and Wi-Fi)
 * WSP scale of the scale vendor as the tree's SDK 2.8.19 talks to it. It advertises the Weight Scale
 * service (181D) and the vendor's data (company 0x01A8: 8 user places, how many are taken, serial
 * number and what it supports readable, a Wi-Fi scale), so the SDK takes it for its device type 131.
 *
 * It serves Current Time (2A2B, written), its serial number
 * (2A25, ASCII), the Weight Scale's weight (2A9D), the Body Composition's feature (2A9B) and
 * measurement (2A9C), the User Data's control point (2A9F) and the user's gender, height, age,
 * birthday and formula (2A8C, 2A8E, 2A80, 2A85, 2AFF), and the vendor's command (FFE2 written, FFE1
 * answers) and Wi-Fi (FFF2, FFF1) characteristics; numbers little-endian:
 * - 2A9F {1, code (2)}: a new user in the next free place with that consent code, answered
 *   {0x20, 1, 1, place} ({0x20, 1, 4} when all 8 are taken); {2, place, code (2)}: the user steps on
 *   when the code matches, answered {0x20, 2, 1} (4: no such place, 5: wrong code); {3, place}
 *   forgets the user, {0x20, 3, 1}.
 * - A user who stepped on weighs the next of the run's readings (kg): two live weights on 2A9D
 *   {flags (bit 5 stable), weight in 0.05 kg (2), year (2), month, day, hour, minute, second (UTC),
 *   place, BMI in 0.1 (2), 0, 0, 0, left weight 255 (2)}, then the stable one, then on 2A9C the body
 *   composition in two packets (39 bytes: the time, the impedances at 50 and 500 kHz; the vendor's
 *   formulas for fat, water, muscle and the rest are in no file, so they are 0). BMI is the weight
 *   over the square of the height the app wrote (2A8E, cm). The next reading follows 3 s later.
 * - FFE2 {0x10}: what it supports (every unit, reset), {0x20, 0x10, 0x1F, 1, 0, 1, 0, 0, 0};
 *   {0x11}: forgets every user, {0x20, 0x11, 1}; {0x03, 0, unit}: the unit, {0x20, 3, unit}.
 * - FFF2, answered on FFF1, the Wi-Fi set-up: each part's start {0x60 name, 0x64 password, 0x68
 *   server address, 0x6E firmware address; count} is answered {start + 1, 4, 1, 0}, each numbered
 *   piece {part + 2, number, bytes} with {piece + 1, 4, number, 0}; the key {0x72, 1, 16 bytes} is
 *   answered {0x73, 4, 1, 0}, and the scale joins the network, {0x74, 4, 1, 0}. wifi() holds what it
 *   was given (the name comes as Base64).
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

/**
 * Registers users by place and consent code through the control point. A matching consent puts
 * that user on the scale and starts a chain of steps. Each step takes the next reading from the
 * queue shared with the other scales, sends three weight indications and two body packets, and
 * schedules the next step 3 s later. A session counter, raised on each connection, drops steps
 * scheduled for an earlier connection. The height written to 2A8E feeds the BMI, and wifi()
 * returns what the set-up commands gathered.
 */
public class ScaleXPeripheral extends Peripheral {
    public static final String ADDRESS = "5C:D6:1F:1A:2B:3C";
    public static final String SERIAL = "5CD61F1A2B3C";
    /** Impedances at 50 and 500 kHz of the user stepping on (ohm). */
    public static final int RESISTANCE_50 = 500;
    public static final int RESISTANCE_500 = 480;

    private static final UUID WEIGHT_SCALE = uuid16(0x181D);
    private static final UUID WEIGHT = uuid16(0x2A9D);
    private static final UUID WEIGHT_FEATURE = uuid16(0x2A9E);
    private static final UUID BODY_COMPOSITION = uuid16(0x181B);
    private static final UUID BODY_FEATURE = uuid16(0x2A9B);
    private static final UUID BODY = uuid16(0x2A9C);
    private static final UUID USER_DATA = uuid16(0x181C);
    private static final UUID CONTROL_POINT = uuid16(0x2A9F);
    private static final UUID CURRENT_TIME_SERVICE = uuid16(0x1805);
    private static final UUID CURRENT_TIME = uuid16(0x2A2B);
    private static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    private static final UUID SERIAL_NUMBER = uuid16(0x2A25);
    private static final UUID HEIGHT = uuid16(0x2A8E);
    private static final UUID VENDOR_SERVICE = uuid16(0xFFE0);
    private static final UUID VENDOR_ANSWER = uuid16(0xFFE1);
    private static final UUID VENDOR_COMMAND = uuid16(0xFFE2);
    private static final UUID WIFI_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WIFI_ANSWER = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WIFI_COMMAND = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final int PLACES = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<String> toMeasure;
    /** Secret of each registered user, by index. */
    private final Map<Integer, Integer> users = new HashMap<>();
    /** The height (cm) the app wrote for the user it talks to. */
    private int height;
    private int unit;
    private Integer onScale;
    private int session;
    private final Map<String, String> wifi = new HashMap<>();
    private final StringBuilder wifiPart = new StringBuilder();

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
        return WEIGHT_SCALE;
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
        data[8] = 0x08; // a Wi-Fi scale (bit 3)
        data[18] = 0x0C; // reads its serial number (bit 3) and what it supports (bit 2)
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
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int indicate = BluetoothGattCharacteristic.PROPERTY_INDICATE;
        return Arrays.asList(service(WIFI_SERVICE,
                        characteristic(WIFI_ANSWER, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                        characteristic(WIFI_COMMAND, write)),
                service(CURRENT_TIME_SERVICE, characteristic(CURRENT_TIME, write)),
                service(DEVICE_INFORMATION, readable(SERIAL_NUMBER, SERIAL.getBytes(StandardCharsets.US_ASCII))),
                service(WEIGHT_SCALE, readable(WEIGHT_FEATURE, new byte[]{0x20, 0, 0, 0}), characteristic(WEIGHT, indicate)),
                service(BODY_COMPOSITION, readable(BODY_FEATURE, new byte[]{(byte) 0x01, 0x01, 0, 0}), characteristic(BODY, indicate)),
                service(USER_DATA, characteristic(CONTROL_POINT, write | indicate), characteristic(uuid16(0x2A8C), write),
                        characteristic(HEIGHT, write), characteristic(uuid16(0x2A80), write), characteristic(uuid16(0x2A85), write),
                        characteristic(uuid16(0x2AFF), write)),
                service(VENDOR_SERVICE, characteristic(VENDOR_ANSWER, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                        characteristic(VENDOR_COMMAND, write)));
    }

    @Override
    protected void onConnected() {
        // A new connection: what the scale was about to send to the last one is not sent.
        session++;
        onScale = null;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null || value.length == 0) return;
        UUID uuid = characteristic.getUuid();
        if (uuid.equals(CONTROL_POINT)) {
            controlPoint(value);
            return;
        }
        if (uuid.equals(HEIGHT) && value.length >= 2) {
            height = (value[0] & 0xff) | ((value[1] & 0xff) << 8);
            return;
        }
        if (uuid.equals(VENDOR_COMMAND)) {
            vendorCommand(value);
        }
        if (uuid.equals(WIFI_COMMAND)) {
            wifiCommand(value);
        }
    }

    /** The network the app gave the scale: ssid, password, server, ota and key. */
    public Map<String, String> wifi() {
        return new HashMap<>(wifi);
    }

    private void wifiCommand(byte[] value) {
        int command = value[0] & 0xff;
        String[] parts = {"ssid", "password", "server", "ota"};
        if (command == 0x60 || command == 0x64 || command == 0x68 || command == 0x6E) {
            wifiPart.setLength(0);
            notify(WIFI_ANSWER, new byte[]{(byte) (command + 1), 4, 1, 0});
        } else if ((command == 0x62 || command == 0x66 || command == 0x6A || command == 0x70) && value.length >= 4) {
            // Each piece's payload runs from byte 3 up to, but not including, the last byte.
            // Pieces are appended, so the part's value grows and is stored again after every
            // piece.
            wifiPart.append(new String(value, 3, value.length - 4, StandardCharsets.ISO_8859_1));
            // (command - 0x62) / 4 maps 0x62, 0x66 and 0x6A to 0, 1 and 2 (ssid, password,
            // server); 0x70 gives 14 / 4 = 3, which is ota.
            String part = parts[(command - 0x62) / 4];
            wifi.put(part, part.equals("ssid") ? new String(android.util.Base64.decode(wifiPart.toString(), 0), StandardCharsets.UTF_8) : wifiPart.toString());
            notify(WIFI_ANSWER, new byte[]{(byte) (command + 1), 4, value[2], 0});
        } else if (command == 0x72 && value.length >= 4) {
            wifi.put("key", new String(value, 3, value.length - 4, StandardCharsets.ISO_8859_1));
            notify(WIFI_ANSWER, new byte[]{0x73, 4, 1, 0});
            notify(WIFI_ANSWER, new byte[]{0x74, 4, 1, 0});
        }
    }

    /** The User Data control point: register, consent (the user steps on), delete. */
    private void controlPoint(byte[] value) {
        switch (value[0]) {
            case 1: {
                if (value.length < 3) return;
                if (users.size() >= PLACES) {
                    notify(CONTROL_POINT, new byte[]{0x20, 1, 4});
                    return;
                }
                int place = 1;
                while (users.containsKey(place)) place++;
                users.put(place, (value[1] & 0xff) | ((value[2] & 0xff) << 8));
                notify(CONTROL_POINT, new byte[]{0x20, 1, 1, (byte) place});
                break;
            }
            case 2: {
                if (value.length < 4) return;
                int place = value[1] & 0xff;
                Integer code = users.get(place);
                int given = (value[2] & 0xff) | ((value[3] & 0xff) << 8);
                notify(CONTROL_POINT, new byte[]{0x20, 2, (byte) (code == null ? 4 : code != given ? 5 : 1)});
                if (code != null && code == given) {
                    onScale = place;
                    stepOn(500);
                }
                break;
            }
            case 3:
                if (value.length >= 2) users.remove(value[1] & 0xff);
                notify(CONTROL_POINT, new byte[]{0x20, 3, 1});
                break;
            default:
                break;
        }
    }

    /** The vendor's commands (FFE2), answered on FFE1. */
    private void vendorCommand(byte[] value) {
        switch (value[0]) {
            case 0x10:
                notify(VENDOR_ANSWER, new byte[]{0x20, 0x10, 0x1F, 1, 0, 1, 0, 0, 0});
                break;
            case 0x11:
                users.clear();
                onScale = null;
                notify(VENDOR_ANSWER, new byte[]{0x20, 0x11, 1});
                break;
            case 0x03:
                if (value.length >= 3) unit = value[2];
                notify(VENDOR_ANSWER, new byte[]{0x20, 3, (byte) unit});
                break;
            default:
                break;
        }
    }

    /** The user on the scale steps on after the delay with the next reading, if any is left. */
    private void stepOn(long delayMillis) {
        final int current = session;
        handler.postDelayed(() -> {
            // A step scheduled before a reconnect stops here, as does one after command 0x11
            // forgot every user; an empty queue ends the chain.
            if (current != session || onScale == null) return;
            String reading = toMeasure.poll();
            if (reading == null) return;
            double kg = Double.parseDouble(reading.trim());
            notify(WEIGHT, weight(kg * 0.6, false));
            notify(WEIGHT, weight(kg * 0.95, false));
            notify(WEIGHT, weight(kg, true));
            byte[] body = body();
            notify(BODY, Arrays.copyOfRange(body, 0, 20));
            notify(BODY, Arrays.copyOfRange(body, 20, body.length));
            stepOn(3000);
        }, delayMillis);
    }

    private byte[] weight(double kg, boolean stable) {
        // The weight is sent in 0.05 kg steps, so 70 kg gives raw 1400. With a height of 175 cm,
        // the BMI field is 70 / 3.0625 * 10 = 228.57, rounded to 229.
        int raw = (int) Math.round(kg / 0.05);
        double meters = height / 100.0;
        int bmi = height > 0 ? (int) Math.round(kg / (meters * meters) * 10) : 0;
        byte[] frame = new byte[18];
        frame[0] = (byte) (stable ? 0x20 : 0);
        frame[1] = (byte) raw;
        frame[2] = (byte) (raw >> 8);
        time(frame, 3);
        frame[10] = (byte) (onScale == null ? 0 : onScale);
        frame[11] = (byte) bmi;
        frame[12] = (byte) (bmi >> 8);
        frame[16] = (byte) 0xFF;
        return frame;
    }

    private static byte[] body() {
        byte[] body = new byte[39];
        time(body, 4);
        body[22] = (byte) RESISTANCE_50;
        body[23] = (byte) (RESISTANCE_50 >> 8);
        body[24] = (byte) RESISTANCE_500;
        body[25] = (byte) (RESISTANCE_500 >> 8);
        return body;
    }

    /** The time now (UTC): year (2), month, day, hour, minute, second. */
    private static void time(byte[] frame, int at) {
        java.util.Calendar now = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        int year = now.get(java.util.Calendar.YEAR);
        frame[at] = (byte) year;
        frame[at + 1] = (byte) (year >> 8);
        frame[at + 2] = (byte) (now.get(java.util.Calendar.MONTH) + 1);
        frame[at + 3] = (byte) now.get(java.util.Calendar.DAY_OF_MONTH);
        frame[at + 4] = (byte) now.get(java.util.Calendar.HOUR_OF_DAY);
        frame[at + 5] = (byte) now.get(java.util.Calendar.MINUTE);
        frame[at + 6] = (byte) now.get(java.util.Calendar.SECOND);
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }
}
