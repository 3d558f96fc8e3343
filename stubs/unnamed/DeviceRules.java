/*
 * Stands in for the scale vendor SDK's model rules (which indicators each scale model gives), which
 * the SDK reads from the vendor's data file; that file is in no file of the tree, so every model
 * gets the default rule: the standard four-electrode indicators (body fat to heart index, bits 3 to
 * 17), no added indicators, and every company model (a non-empty internal model) is in the
 * table. selfhoodMode is the SDK's switch for a user's own formula (off); connectOtherDevices is
 * its switch for accepting devices outside the table (off).
 */
package unnamed;

public final class DeviceRules {
    public static int selfhoodMode = 0;
    public static int connectOtherDevices = 0;

    private DeviceRules() {
    }

    public static FileData.ModelsBean getDefaultRule() {
        FileData.ModelsBean rule = new FileData.ModelsBean();
        long flags = 0;
        for (int bit = 3; bit <= 17; bit++) flags |= 1L << bit;
        rule.setBodyIndexFlag(flags);
        return rule;
    }

    public static FileData.ModelsBean getModelRule(String productCode) {
        FileData.ModelsBean rule = getDefaultRule();
        rule.setInternalModel(productCode);
        return rule;
    }

    public static boolean containsModel(String internalModel) {
        return internalModel != null && !internalModel.isEmpty();
    }
    /** The app id the SDK's data file was issued for; the SDK takes only calls that name it. */
    public static String expectedAppId = "";
    /** The issue time of the data file in force; an older downloaded file is not applied. */
    public static long minUpdateTimeStamp;
    /** The SDK logs it with the user's own formula; no file sets it. */
    public static int fmfFlag;

    /** Puts a data file that passed the SDK's checks in force: its app id, issue time and switch for outside devices. */
    public static void applyFileData(FileData fileData) {
        expectedAppId = fileData.getAppId();
        minUpdateTimeStamp = fileData.getUpdateTimeStamp();
        connectOtherDevices = fileData.getConnectOther();
    }
}
