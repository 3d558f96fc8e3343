/*
 * Entity with nullable boxed fields for sizes, padding, a count, value and time ranges, and a
 * label, plus static helpers.
 */
package unnamed;

import com.ixtatia.android.datamodel.BaseEntity;

public class ScaleUtils extends BaseEntity {

    public Integer width;
    public Integer height;
    public Integer padding;
    public Integer count;
    public Float minValue;
    public Float maxValue;
    public Long startTime;
    public Long endTime;
    public String label;

    /**
     * Half the spread, rounded up: max 10 and min 3 give ceil(3.5) = 4. The order of the two
     * arguments does not matter.
     */
    public static int heightDifferenceAdjust(float max, float min) {
        return (int) Math.ceil(((Math.abs(max - min)) / 2.0F));
    }

    /**
     * Multiplies by 1.3, while scaleDown multiplies by 0.7.
     */
    public static float scaleUp(float original) {
        return original * 1.3f;
    }

    public static float scaleDown(float original) {
        return original * 0.7f;
    }
}
