// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the animation phases, which
// stay at 1 (charts are drawn whole, without animation).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
