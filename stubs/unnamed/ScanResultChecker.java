/*
 * Stands in for the scale vendor SDK's checks of the advertisements of its newer scale families
 * ("smart" and "extended" scales), whose layouts no file shows: none is recognised, every
 * advertisement is allowed, and a product code is the internal model that ScaleBleUtils decodes.
 */
package unnamed;

public final class ScanResultChecker {
    private ScanResultChecker() {
    }

    public static boolean isSmartScale(BleScanResult result) {
        return false;
    }

    public static boolean isExtendedScale(BleScanResult result) {
        return false;
    }

    public static boolean isAllowed(BleScanResult result) {
        return true;
    }

    public static String decodeProductCode(BleScanResult result) {
        return ScaleBleUtils.decodeInternalModel(result);
    }
}
