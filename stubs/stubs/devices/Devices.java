/*
 * Stands in for the Bluetooth devices' side of a run: which device is in reach and the readings it
 * gives. The start command names them with -Ddevice=<kind> -Dreadings=<r1>,<r2>,... (kinds: cuff,
 * scale, thermometer, glucometer, oximeter, bpmonitor); a test sets them with set(). Each device's stand-in asks
 * readings(kind) and answers the app's calls with them, in order; Peripheral.inReach() is the device.
 */
package stubs.devices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Devices {
    private static String kind;
    private static List<String> readings;

    private Devices() {
    }

    /** A test's own device: the given kind in reach, giving these readings. */
    public static synchronized void set(String deviceKind, String... values) {
        kind = deviceKind;
        readings = new ArrayList<>(Arrays.asList(values));
        Peripheral.forget();
    }

    /** No device in reach (the default when the run names none). */
    public static synchronized void clear() {
        kind = null;
        readings = null;
        Peripheral.forget();
    }

    /** The readings of the device of this kind in reach, or an empty list when there is none. */
    public static synchronized List<String> readings(String deviceKind) {
        if (kind == null) {
            String property = System.getProperty("device", "");
            if (!property.isEmpty() && !property.startsWith("$")) {
                String values = System.getProperty("readings", "");
                set(property, values.isEmpty() || values.startsWith("$") ? new String[0] : values.split(","));
            }
        }
        return deviceKind.equals(kind) ? new ArrayList<>(readings) : new ArrayList<>();
    }
}
