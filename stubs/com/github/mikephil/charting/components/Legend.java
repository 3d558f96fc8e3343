// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the chart legend (not drawn).
package com.github.mikephil.charting.components;

/**
 * Carries none of the library's legend settings.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
}
