/*
 * Turns a pair of diastolic and systolic texts into a level from 0 to 5, then uses that level to
 * look up a colour resource or a name resource. parse reads each text as a float, band counts how
 * many bounds of its table the value reaches, and getLevel keeps the larger of the two counts.
 * Both public methods go through getLevel, so for the same input the colour and the name always
 * belong to the same level.
 */
package com.ixtatia.shared.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtatia.android.wearable.R;

/**
 * Blood pressure levels for the watch: optimal (0), normal (1), high normal (2) and hypertension
 * stages 1 to 3 (3 to 5), each with its colour and name. The level of a reading is the worse of
 * its diastolic and systolic levels, the same bands as unnamed.BloodPressureLevels. Callers pass
 * diastolic first, then systolic, as text; a missing or unreadable value counts as 0.
 * The resources are the watch program's (com.ixtatia.android.wearable.R).
 */
public class BpLevelConstants {

    /**
     * Each table holds five ascending bounds, so band returns 0 to 5, one index for each entry of
     * COLORS and NAMES.
     */
    private static final int[] DIA_BANDS = {80, 85, 90, 100, 110};
    private static final int[] SYS_BANDS = {120, 130, 140, 160, 180};

    private static final int[] COLORS = {
            R.color.bp_level_optimal,
            R.color.bp_level_normal,
            R.color.bp_level_high_normal,
            R.color.bp_level_hypertension_stage_1,
            R.color.bp_level_hypertension_stage_2,
            R.color.bp_level_hypertension_stage_3,
    };

    private static final int[] NAMES = {
            R.string.bp_level_optimal,
            R.string.bp_level_normal,
            R.string.bp_level_high_normal,
            R.string.bp_level_hypertension_stage_1,
            R.string.bp_level_hypertension_stage_2,
            R.string.bp_level_hypertension_stage_3,
    };

    private static int getLevel(String dia, String sys) {
        // Example: dia "87" reaches 80 and 85, giving level 2; sys "125" reaches only 120, giving
        // level 1; the result is 2, which is high normal.
        return Math.max(band(parse(dia), DIA_BANDS), band(parse(sys), SYS_BANDS));
    }

    public static Integer getColorForLevel(Context context, String dia, String sys) {
        return context.getResources().getColor(COLORS[getLevel(dia, sys)], context.getTheme());
    }

    public static String getQualificationString(Context context, String dia, String sys) {
        return context.getString(NAMES[getLevel(dia, sys)]);
    }

    /**
     * A value on a band's bound belongs to the higher band, for example 130 systolic is level 2.
     */
    private static int band(float value, int[] bounds) {
        int level = 0;
        // A NaN parsed from the text fails every comparison, so it stays at level 0.
        while (level < bounds.length && value >= bounds[level]) {
            level++;
        }
        return level;
    }

    private static float parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
