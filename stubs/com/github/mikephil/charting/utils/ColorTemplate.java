// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): COLOR_SKIP, the colour value
// that means "not set" (the data set's own colour is used in its place).
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int COLOR_SKIP = 0x00112233;

    private ColorTemplate() {
    }
}
