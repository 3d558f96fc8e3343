// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): text measuring and dp
// conversion, under the minified names that the callers use (a calcTextHeight, d calcTextWidth,
// e convertDpToPixel).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private Utils() {
    }

    /** calcTextHeight */
    public static int a(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** calcTextWidth */
    public static int d(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /** convertDpToPixel */
    public static float e(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
