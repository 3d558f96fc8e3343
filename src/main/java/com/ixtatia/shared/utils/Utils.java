/*
 * Three static range checks, one for each reading, each true only between its two bounds
 * inclusive: a systolic of 255 passes and 256 fails.
 */
package com.ixtatia.shared.utils;

/**
 * Checks that a blood pressure reading from the cuff lies within what the device can measure.
 * The ranges are inclusive, the same as BleBPDataProvider.isMeasurementValid.
 */
public class Utils {

    public static boolean isSysValid(int sys) {
        return sys >= 60 && sys <= 255;
    }

    public static boolean isDiaValid(int dia) {
        return dia >= 30 && dia <= 195;
    }

    public static boolean isPulseValid(int pulse) {
        return pulse >= 40 && pulse <= 199;
    }
}
