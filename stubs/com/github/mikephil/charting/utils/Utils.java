// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): text measuring and dp
// conversion.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private Utils() {
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init here, while MPAndroidChart returns dp unchanged before init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
