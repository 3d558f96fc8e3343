/*
 * Maps systolic and diastolic readings to six blood-pressure categories, 0 to 5, and gives the
 * upper bound and color resource for each category. Each classifier tests strict less-than against
 * ascending thresholds, so a value equal to a threshold falls in the higher band, and NaN fails
 * every test and lands in the top band. The combined level is the worse of the two categories, and
 * getLevelColor resolves it to a color through getLevelColorRes.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixtatia.android.R;

public class BloodPressureLevels {

    public static int getBloodPressureLevel(float sistolicMaxValue, float diastolicMaxValue) {
        // Example: 125/95 gives systolic 1 and diastolic 3, so the combined level is 3.
        int sistolicLevel = getSystolicCategory(sistolicMaxValue);
        int diastolicLevel = getDiastolicCategory(diastolicMaxValue);
        return Math.max(sistolicLevel, diastolicLevel);
    }

    public static Integer getLevelColor(Context context, int sistolicMaxValue, int diastolicMaxValue) {
        // The int readings widen to float for the classifiers.
        int level = getBloodPressureLevel(sistolicMaxValue, diastolicMaxValue);
        Integer color = getLevelColorRes(level);
        return ContextCompat.getColor(context, color);
    }

    public static Integer getLevelColorRes(int level) {
        // Levels outside 0 to 5 match no case and return 0.
        Integer color = 0;
        switch (level) {
            case 0:
                color = R.color.bp_level_optimal;
                break;
            case 1:
                color = R.color.bp_level_normal;
                break;
            case 2:
                color = R.color.bp_level_high_normal;
                break;
            case 3:
                color = R.color.bp_level_hypertension_stage_1;
                break;
            case 4:
                color = R.color.bp_level_hypertension_stage_2;
                break;
            case 5:
                color = R.color.bp_level_hypertension_stage_3;
                break;
        }
        return color;
    }

    /**
     * Level        systolic    diastolic
     * Optimal      120<        80<         0
     * Normal       120-129     80-84       1
     * High normal  130-139     85-89       2
     * Level 1      140-159     90-99       3
     * Level 2      160-179     100-109     4
     * Level 3          180>        110>    5
     */
    public static int getDiastolicCategory(float diastolicValue) {
        // Example: exactly 80 is not below 80, so it returns 1, not 0.
        if (diastolicValue < 80) {
            return 0;
        } else if (diastolicValue < 85) {
            return 1;
        } else if (diastolicValue < 90) {
            return 2;
        } else if (diastolicValue < 100) {
            return 3;
        } else if (diastolicValue < 110) {
            return 4;
        } else {
            return 5;
        }
    }

    public static int getDiastolicLimit(float diastolicValue) {
        // Returns the upper bound of the band the value falls in, e.g. 87 gives 90; the open top
        // band reports 120.
        if (diastolicValue < 80) {
            return 80;
        } else if (diastolicValue < 85) {
            return 85;
        } else if (diastolicValue < 90) {
            return 90;
        } else if (diastolicValue < 100) {
            return 100;
        } else if (diastolicValue < 110) {
            return 110;
        } else {
            return 120;
        }
    }

    public static int getSystolicLimit(float systolicValue) {
        // Same banding as getSystolicCategory; e.g. 145 gives 160, and 180 or more gives 190.
        if (systolicValue < 120) {
            return 120;
        } else if (systolicValue < 130) {
            return 130;
        } else if (systolicValue < 140) {
            return 140;
        } else if (systolicValue < 160) {
            return 160;
        } else if (systolicValue < 180) {
            return 180;
        } else {
            return 190;
        }
    }

    public static int getSystolicCategory(float systolicValue) {
        // Thresholds 120, 130, 140, 160 and 180 line up with the diastolic ones at 80, 85, 90, 100
        // and 110.
        if (systolicValue < 120) {
            return 0;
        } else if (systolicValue < 130) {
            return 1;
        } else if (systolicValue < 140) {
            return 2;
        } else if (systolicValue < 160) {
            return 3;
        } else if (systolicValue < 180) {
            return 4;
        } else {
            return 5;
        }
    }

}
