/*
 * Lists the base scale's GATT UUIDs and its measuring modes as constants, with two helpers that
 * build the base's own UUIDs and the standard 16-bit ones. Nothing here talks to the device.
 */
package com.ixtatia.android.baseble;

import java.util.UUID;

/**
 * The Wi-Fi base scale's GATT layout (its own service with the engineering, state, configuration,
 * measurement and firmware characteristics; the standard device information and generic access
 * services) and the measuring modes it can be set to.
 */
public final class DranevikBaseDevice {
    private DranevikBaseDevice() {
    }

    /**
     * The id is ORed into the low 16 bits of the first group: base(0x0001) gives
     * d5a10001-4d52-4e56-a1b2-0ba5e5ca1e00. The negative int prints as unsigned hex with %08x, and
     * an id above 0xffff would change the high digits.
     */
    private static UUID base(int id) {
        return UUID.fromString(String.format("%08x-4d52-4e56-a1b2-0ba5e5ca1e00", 0xd5a10000 | id));
    }

    /**
     * A 16-bit id placed in the Bluetooth base UUID: standard(0x2a24) gives
     * 00002a24-0000-1000-8000-00805f9b34fb.
     */
    private static UUID standard(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    /** The base's own service, which it also advertises. */
    public static final UUID DRANEVIK_BASE_SERVICE_UUID = base(0x0000);
    /** Commands in, their results and the user's step-on/step-off out: {0, 0, command, value...}. */
    public static final UUID DRANEVIK_BASE_ENGINEERING_CHAR_UUID = base(0x0001);
    /** The base's state, one unsigned byte (1 configuration mode, 6 measurement ready). */
    public static final UUID DRANEVIK_BASE_STATE_CHAR_UUID = base(0x0002);
    /** The user configuration, JSON text. */
    public static final UUID DRANEVIK_BASE_USER_CONFIG_CHAR_UUID = base(0x0003);
    /** The Wi-Fi configuration, JSON text. */
    public static final UUID DRANEVIK_BASE_WIFI_CONFIG_CHAR_UUID = base(0x0004);
    /** The Wi-Fi connection state, one unsigned byte. */
    public static final UUID DRANEVIK_BASE_WIFI_SATE_CHAR_UUID = base(0x0005);
    /** The Wi-Fi networks the base sees, JSON text. */
    public static final UUID DRANEVIK_BASE_WIFI_SCAN_RESULTS_CHAR_UUID = base(0x0006);
    /** The last measurement, JSON text. */
    public static final UUID DRANEVIK_BASE_USER_NUMBER_CHAR_UUID = base(0x0007);
    /** Firmware packets are written here. */
    public static final UUID DRANEVIK_BASE_FIRMWARE_UPDATE_CHAR_UUID = base(0x0008);
    public static final UUID DRANEVIK_BASE_CALIBRATION_CHAR_UUID = base(0x0009);

    /** A one-byte liveness read. */
    public static final UUID DRANEVIK_BASE_PING_PONG_SERVICE_UUID = base(0x0100);
    /**
     * The ping-pong characteristic, base(0x0101), inside the ping-pong service, base(0x0100).
     */
    public static final UUID DRANEVIK_BASE_PING_PONG_UUID = base(0x0101);

    /**
     * The standard device information service, with its model, serial number, firmware version and
     * software version characteristics.
     */
    public static final UUID DRANEVIK_BASE_DEVICE_INFO_SERVICE_UUID = standard(0x180a);
    public static final UUID DRANEVIK_BASE_MODEL_CHAR_UUID = standard(0x2a24);
    public static final UUID DRANEVIK_BASE_SERIAL_CHAR_UUID = standard(0x2a25);
    public static final UUID DRANEVIK_BASE_FIRMWARE_VERSION_CHAR_UUID = standard(0x2a26);
    public static final UUID DRANEVIK_BASE_SOFTWARE_VERSION_CHAR_UUID = standard(0x2a28);

    /**
     * The standard generic access service, with its device name and appearance characteristics.
     */
    public static final UUID DRANEVIK_BASE_GENERIC_ACCESS_SERVICE_UUID = standard(0x1800);
    public static final UUID DRANEVIK_BASE_DEVICE_NAME_CHAR_UUID = standard(0x2a00);
    public static final UUID DRANEVIK_BASE_APPEARANCE_UUID = standard(0x2a01);

    /** The client characteristic configuration descriptor that turns notifications on. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = standard(0x2902);

    /** The measuring modes of the base, by the value stored for the user and sent to the base. */
    public enum BaseMode {
        MODE_NORMAL(0),
        MODE_WEIGHT_ONLY(1),
        MODE_HIDDEN_WEIGHT(2),
        MODE_PREGNANCY(3),
        MODE_ATHLETE(4),
        MODE_SMART(5);

        /**
         * The number stored for the user and sent to the base; it equals the ordinal here, but
         * lookups go through value, not ordinal.
         */
        public final int value;

        BaseMode(int value) {
            this.value = value;
        }

        /** The mode with this value, or null for a value no mode has. */
        public static BaseMode fromValue(int value) {
            // A linear scan of the six modes: fromValue(3) gives MODE_PREGNANCY and fromValue(6)
            // gives null, so callers must handle a value that no mode has.
            for (BaseMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return null;
        }
    }
}
