/*
 * Stands in for the scale vendor SDK's check of the longitude and latitude given for a scale that
 * shows the weather (no registry serves the SDK): a coordinate is a decimal number of degrees within
 * +-180, written for the scale with six decimals.
 */
package unnamed;

import java.util.Locale;

public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    public static boolean isValidCoordinate(String value) {
        try {
            double degrees = Double.parseDouble(value.trim());
            return Math.abs(degrees) <= 180;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static String normalize(String value) {
        return String.format(Locale.US, "%.6f", Double.parseDouble(value.trim()));
    }
}
