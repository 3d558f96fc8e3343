/*
 * Stands in for the Wi-Fi base scale (DranevikBase) in reach: it advertises the base's service and
 * answers the app's GATT calls as DranevikBaseDevice lays them out. Commands written to the
 * engineering characteristic ({0, 0, command, payload...}) are answered there with
 * {0, 0, command, result...}; command 20 with mode 1 puts it in configuration mode (state 1),
 * and the user steps off a second later ({0, 0, 5, 19}). Firmware packets written to the firmware
 * characteristic after command 32 are kept (firmware()).
 * Once the app turns on the state notifications, the user steps on a second later (when the app
 * has had the time to read the base and give it the user's id), then for each reading (weight in kg,
 * in the order the run gives them): the base reports the step on (engineering {0, 0, 5, 18}), keeps
 * the measurement as JSON {"weight": kg, "timestamp": seconds[, "userId": the id the app sent]} in
 * its measurement characteristic, reports state 6 (measurement ready) and the step off
 * ({0, 0, 5, 19}); the next reading follows when the app has read the measurement. A reading not
 * read before the app disconnects is reported again (state 6) a second after its next connection
 * turns the state notifications on.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.ixtatia.android.baseble.DranevikBaseDevice;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class DranevikBasePeripheral extends Peripheral {
    public static final String ADDRESS = "5C:D6:1F:00:BA:5E";
    public static final String MODEL = "B200";
    public static final String SERIAL = "DB2000000001";
    public static final String VERSION = "2.1.0";

    private static final UUID SERVICE = DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID;
    private static final UUID ENGINEERING = DranevikBaseDevice.DRANEVIK_BASE_ENGINEERING_CHAR_UUID;
    private static final UUID STATE = DranevikBaseDevice.DRANEVIK_BASE_STATE_CHAR_UUID;
    private static final UUID MEASUREMENT = DranevikBaseDevice.DRANEVIK_BASE_USER_NUMBER_CHAR_UUID;

    private final LinkedList<String> toMeasure;
    private final Map<UUID, byte[]> values = new HashMap<>();
    private final Map<Integer, Integer> userModes = new HashMap<>();
    private final List<Byte> firmware = new ArrayList<>();
    private int state;
    private Integer userId;
    private boolean measurementPending;
    private long lastTimestamp;

    public DranevikBasePeripheral(List<String> readings) {
        this(readings, new LinkedList<>(readings));
    }

    /** A base whose readings the user may take on another scale too (toMeasure is shared). */
    public DranevikBasePeripheral(List<String> readings, LinkedList<String> toMeasure) {
        super(readings);
        this.toMeasure = toMeasure;
    }

    @Override
    public String address() {
        return ADDRESS;
    }

    @Override
    public String name() {
        return "DranevikBase";
    }

    @Override
    public UUID advertisedService() {
        return SERVICE;
    }

    /** The firmware bytes the app has written. */
    public byte[] firmware() {
        byte[] bytes = new byte[firmware.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = firmware.get(i);
        }
        return bytes;
    }

    @Override
    public List<BluetoothGattService> services() {
        int read = BluetoothGattCharacteristic.PROPERTY_READ;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        return Arrays.asList(
                service(SERVICE,
                        characteristic(ENGINEERING, write | notify),
                        characteristic(STATE, read | notify),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_USER_CONFIG_CHAR_UUID, read | write),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID, read | write),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_WIFI_SATE_CHAR_UUID, read),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_WIFI_SCAN_RESULTS_CHAR_UUID, read),
                        characteristic(MEASUREMENT, read),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_UPDATE_CHAR_UUID, write),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_CALIBRATION_CHAR_UUID, write)),
                service(DranevikBaseDevice.DRANEVIK_BASE_PING_PONG_SERVICE_UUID,
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_PING_PONG_UUID, read)),
                service(DranevikBaseDevice.DRANEVIK_BASE_DEVICE_INFO_SERVICE_UUID,
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_MODEL_CHAR_UUID, read),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_SERIAL_CHAR_UUID, read),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_VERSION_CHAR_UUID, read),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_SOFTWARE_VERSION_CHAR_UUID, read)),
                service(DranevikBaseDevice.DRANEVIK_BASE_GENERIC_ACCESS_SERVICE_UUID,
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_DEVICE_NAME_CHAR_UUID, read),
                        characteristic(DranevikBaseDevice.DRANEVIK_BASE_APPEARANCE_UUID, read)));
    }

    @Override
    protected void onConnected() {
        // A reading the app has not read yet stays in the base for the next connection.
        state = 0;
    }

    @Override
    protected byte[] onRead(BluetoothGattCharacteristic read) {
        UUID characteristic = read.getUuid();
        if (characteristic.equals(STATE)) {
            return new byte[]{(byte) state};
        } else if (characteristic.equals(MEASUREMENT)) {
            byte[] measurement = values.remove(MEASUREMENT);
            if (measurementPending) {
                measurementPending = false;
                setState(0);
                stepOn();
            }
            return measurement == null ? new byte[0] : measurement;
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_MODEL_CHAR_UUID)) {
            return text(MODEL);
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_SERIAL_CHAR_UUID)) {
            return text(SERIAL);
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_VERSION_CHAR_UUID)
                || characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_SOFTWARE_VERSION_CHAR_UUID)) {
            // Stays 2.1.0 after a firmware update, as written packets are only kept, never
            // installed.
            return text(VERSION);
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_DEVICE_NAME_CHAR_UUID)) {
            return text(name());
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_APPEARANCE_UUID)) {
            return new byte[]{(byte) 0x80, 0x0c};
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_PING_PONG_UUID)) {
            return new byte[]{1};
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_WIFI_SATE_CHAR_UUID)) {
            // Answers 3 once any Wi-Fi configuration is written, without joining a network.
            return new byte[]{(byte) (values.containsKey(DranevikBaseDevice.DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID) ? 3 : 0)};
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_WIFI_SCAN_RESULTS_CHAR_UUID)) {
            // The scan never finds a network.
            return text("[]");
        }
        byte[] value = values.get(characteristic);
        return value == null ? text("{}") : value;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic written, byte[] value) {
        UUID characteristic = written.getUuid();
        if (characteristic.equals(ENGINEERING)) {
            if (value != null && value.length >= 3 && value[0] == 0 && value[1] == 0) {
                command(value[2], value);
            }
        } else if (characteristic.equals(DranevikBaseDevice.DRANEVIK_BASE_FIRMWARE_UPDATE_CHAR_UUID)) {
            for (byte b : value) {
                firmware.add(b);
            }
        } else {
            // Other writes, calibration included, are only stored and answered with command 4,
            // result 0.
            values.put(characteristic, value);
            answer(4, 0);
        }
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (characteristic.getUuid().equals(STATE) && enabled) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (measurementPending) {
                    setState(6);
                } else {
                    stepOn();
                }
            }, 1000);
        }
    }

    private void command(int command, byte[] frame) {
        switch (command) {
            case 16: {
                userId = frame.length >= 7 ? ByteBuffer.wrap(frame, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : 0;
                byte[] random = new byte[16];
                new Random(userId).nextBytes(random);
                byte[] answer = new byte[19];
                answer[2] = 16;
                System.arraycopy(random, 0, answer, 3, 16);
                notify(ENGINEERING, answer);
                break;
            }
            case 10:
                if (frame.length >= 7) {
                    userId = ByteBuffer.wrap(frame, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                }
                answer(10, 0);
                break;
            case 20:
                answer(20, 0);
                boolean configuration = frame.length > 3 && frame[3] == 1;
                setState(configuration ? 1 : 0);
                if (configuration) {
                    // The user, asked to, steps off the base a second later.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> notify(ENGINEERING, new byte[]{0, 0, 5, 19}), 1000);
                }
                break;
            case 21:
                if (frame.length >= 8) {
                    userModes.put(ByteBuffer.wrap(frame, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt(), (int) frame[7]);
                }
                answer(21, 0);
                break;
            case 22: {
                int user = frame.length >= 7 ? ByteBuffer.wrap(frame, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : 0;
                Integer mode = userModes.get(user);
                answer(22, mode == null ? 0 : mode);
                break;
            }
            case 32:
                firmware.clear();
                answer(32, 0);
                break;
            default:
                // Other commands do nothing but answer result 0.
                answer(command, 0);
                break;
        }
    }

    /** The user steps on with the next reading, if any is left. */
    private void stepOn() {
        String reading = toMeasure.poll();
        if (reading == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("weight", Double.parseDouble(reading.trim()));
            // A person weighs in at most once a second: each reading is a second or more after the last.
            lastTimestamp = Math.max(System.currentTimeMillis() / 1000L, lastTimestamp + 1);
            json.put("timestamp", lastTimestamp);
            if (userId != null) {
                json.put("userId", userId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        values.put(MEASUREMENT, text(json.toString()));
        measurementPending = true;
        notify(ENGINEERING, new byte[]{0, 0, 5, 18});
        setState(6);
        notify(ENGINEERING, new byte[]{0, 0, 5, 19});
    }

    private void setState(int newState) {
        state = newState;
        notify(STATE, new byte[]{(byte) newState});
    }

    private void answer(int command, int result) {
        notify(ENGINEERING, new byte[]{0, 0, (byte) command, (byte) result});
    }

    private static byte[] text(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
