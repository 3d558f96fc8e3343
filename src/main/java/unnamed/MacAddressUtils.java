/*
 * Builds the address with regexes. For example, serial 255 gives hex FF and then "5C:D6:1F:FF";
 * the hex is not zero-padded, so an odd digit count leaves the last character on its own after a
 * colon.
 */
package unnamed;

import java.util.Locale;

/**
 * The Bluetooth address of a scale from its serial number, as QnMeasurementMapper.toMacAddress
 * makes it: "5CD61F" and the serial in upper-case hex, a colon after every two characters.
 */
public abstract class MacAddressUtils {

    public static String fromSerialNumber(int serialNumber) {
        String mac = "5CD61F" + Long.toString(serialNumber, 16).toUpperCase(Locale.ENGLISH);
        return mac.replaceAll("(.{2})", "$1:").replaceAll(":$", "");
    }
}
