/*
 * Groups shared Bluetooth GATT UUID constants and a list of model code strings; as interface
 * fields they are implicitly public, static and final.
 */
package unnamed;

import java.util.UUID;

public interface BleUuids {
    /**
     * Most entries use the standard Bluetooth base UUID form and differ only in the 16-bit short
     * value in the first group.
     */
    UUID SERVICE_FFE0               = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE1        = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE3        = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    UUID SERVICE_FFF0               = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFF1        = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFF2        = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Battery service, battery level, generic access and device name use the standard Bluetooth
     * assigned short values.
     */
    UUID SERVICE_BATTERY            = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    UUID SERVICE_GENERIC_ACCESS     = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE4        = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE2        = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFE5        = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    /**
     * These two are full 128-bit values, not built on the Bluetooth base UUID.
     */
    UUID UUID_0102_1912             = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    UUID UUID_0102_2B12             = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    UUID SERVICE_FEB3               = UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb");
    String[] SUPPORTED_MODEL_CODES = new String[] {"03CC", "03CD", "03D0", "0400", "0407"};
}
