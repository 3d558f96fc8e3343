/*
 * Stands in for a newer Wi-Fi (WSP) body scale of the scale vendor in reach (the SDK's device types 132
 * and 133, which WspScaleService connects), as the tree's WSP decoder (WspDecoder) and firmware
 * decoder (OtaDecoder) read it. It serves the WSP service (FFA0: the app writes commands to FFA1, the
 * scale notifies its frames on FFA2) and the firmware service (FF00: command FF01, data FF02, control
 * FF03, notify FF04), and advertises the firmware service. Numbers little-endian:
 * - once the app turns the FFA2 notifications on, the user steps on with the next of the run's
 *   readings (kg): the final weight 0xA4 {length, flags (bit 3 final), user index, year (2), month,
 *   day, hour, minute, second, weight in 0.05 kg (2), left weight 255 (2), 0}, then the body
 *   composition in two 0xA5 packets (40 bytes: the impedances at 50 and 500 kHz; the vendor's
 *   formulas for the rest are in no file, so they are 0);
 * - firmware: the start command on FF01 {1, 0, size (4), ...} is acked {3, 0, 1, 0, 0, 0}; each
 *   sector's data packets on FF02 {sector (2), sequence (0xFF for the last, which ends with the
 *   sector's CRC), data} are kept and the sector acked on FF02 {sector (2), 0, 0}; the end command
 *   {2, ...} is acked {3, 0, 2, 0, 0, 0}. firmware() is what the scale received.
 */
package stubs.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public final class WspScale extends Peripheral {
    public static final String ADDRESS = "5C:D6:1F:1A:2B:5E";
    static final UUID WSP_SERVICE = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    static final UUID CONTROL = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    static final UUID ANSWER = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb");
    static final UUID OTA_SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    static final UUID OTA_COMMAND = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    static final UUID OTA_DATA = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    static final UUID OTA_CONTROL = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    static final UUID OTA_NOTIFY = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");
    public static final int RESISTANCE_50 = 500;
    public static final int RESISTANCE_500 = 480;

    private final List<String> toMeasure;
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private boolean firmwareEnded;

    WspScale(List<String> readings, List<String> toMeasure) {
        super(readings);
        this.toMeasure = toMeasure;
    }

    @Override
    public String name() {
        return "WSP Scale";
    }

    @Override
    public String address() {
        return ADDRESS;
    }

    @Override
    public UUID advertisedService() {
        return OTA_SERVICE;
    }

    @Override
    public List<BluetoothGattService> services() {
        int writeNotify = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        return Arrays.asList(
                service(WSP_SERVICE, characteristic(CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE),
                        characteristic(ANSWER, BluetoothGattCharacteristic.PROPERTY_NOTIFY)),
                service(OTA_SERVICE, characteristic(OTA_COMMAND, writeNotify), characteristic(OTA_DATA, writeNotify),
                        characteristic(OTA_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE),
                        characteristic(OTA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
    }

    /** The firmware the scale received, once the end command came (null before). */
    public synchronized byte[] firmware() {
        return firmwareEnded ? firmware.toByteArray() : null;
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (!enabled || !characteristic.getUuid().equals(ANSWER) || toMeasure.isEmpty()) return;
        double kg = Double.parseDouble(toMeasure.remove(0).trim());
        notify(ANSWER, weight(kg));
        byte[] body = new byte[40];
        body[0] = (byte) 0xA5;
        body[1] = 20;
        body[3] = (byte) RESISTANCE_50;
        body[4] = (byte) (RESISTANCE_50 >> 8);
        body[5] = (byte) RESISTANCE_500;
        body[6] = (byte) (RESISTANCE_500 >> 8);
        body[20] = (byte) 0xA5;
        body[21] = 20;
        notify(ANSWER, Arrays.copyOfRange(body, 0, 20));
        notify(ANSWER, Arrays.copyOfRange(body, 20, 40));
    }

    private static byte[] weight(double kg) {
        int raw = (int) Math.round(kg / 0.05);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        return new byte[]{(byte) 0xA4, 16, 0x08, 1, (byte) year, (byte) (year >> 8), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE),
                (byte) now.get(Calendar.SECOND), (byte) raw, (byte) (raw >> 8), (byte) 255, 0, 0};
    }

    @Override
    protected synchronized void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null || value.length < 3) return;
        UUID uuid = characteristic.getUuid();
        if (uuid.equals(OTA_COMMAND) && (value[0] == 1 || value[0] == 2)) {
            if (value[0] == 1) {
                firmware.reset();
                firmwareEnded = false;
            } else {
                firmwareEnded = true;
            }
            notify(OTA_COMMAND, new byte[]{3, 0, value[0], 0, 0, 0});
        } else if (uuid.equals(OTA_DATA)) {
            boolean last = value[2] == (byte) 0xFF;
            firmware.write(value, 3, value.length - (last ? 5 : 3));
            if (last) notify(OTA_DATA, new byte[]{value[0], value[1], 0, 0});
        }
    }
}
