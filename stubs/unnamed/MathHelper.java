// Stand-in for the scale vendor SDK's number helper (called here in package unnamed), which no
// registry serves: round(value) gives a float as a double rounded to two decimals, without the
// float's binary tail (1.1f gives 1.1, not 1.100000023841858).
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathHelper {
    private MathHelper() {
    }

    public static double round(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
