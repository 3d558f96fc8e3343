// Stand-in for the scale vendor SDK's weight resolution helper (called here in package unnamed),
// which no registry serves: the resolution code a scale gives its weights in (the Bluetooth weight
// scale feature's table: 1 = 0.5 kg ... 7 = 0.005 kg; 0 for a code outside it), the weight a raw
// value stands for, the check of a latitude or longitude a scale is told, and the user info the WSP
// command sender writes for a user.
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class WeightRatioUtils {
    private static final double[] RATIOS = {0, 0.5, 0.2, 0.1, 0.05, 0.02, 0.01, 0.005};

    private WeightRatioUtils() {
    }

    public static double getRatio(int code) {
        return code > 0 && code < RATIOS.length ? RATIOS[code] : 0;
    }

    /** The weight in kg for a raw value at this resolution, to three decimals. */
    public static double calcWeight(int raw, double ratio) {
        return BigDecimal.valueOf(raw).multiply(BigDecimal.valueOf(ratio)).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    public static double calcRealWeight(int raw, double ratio) {
        return calcWeight(raw, ratio);
    }

    /**
     * The user info the WSP command sender writes for this user: its index (the place the scale
     * registered it in, the user's uid) and access code (the code it is let in with, the user's user
     * index), gender, height, birthday and age, the app's unit, and whether the scale sends over
     * Bluetooth.
     */
    public static UserInfo convertToUserInfo(com.dravanex.scale.model.ScaleUser user) {
        UserInfo info = new UserInfo();
        info.setUserIndex(user.getUid());
        info.setAccessCode(user.getUserIndex());
        info.setGender(user.getGender());
        info.setHeight(user.getHeight());
        info.setBirthday(user.getBirthday());
        info.setAge(user.getAge());
        info.setScaleAge(user.getAge());
        ConfigItem config = BleConfigProvider.getInstance().getConfig();
        if (config != null) {
            info.setUnit(config.getUnit());
        }
        info.setBleTransfer(user.getDisplayFlags() != null && user.getDisplayFlags().isBleTransfer());
        return info;
    }

    /** A decimal number between -180 and 180. */
    public static boolean isValidCoordinate(String value) {
        if (value == null || !value.trim().matches("-?\\d{1,3}(\\.\\d+)?")) {
            return false;
        }
        return Math.abs(Double.parseDouble(value.trim())) <= 180;
    }
}
