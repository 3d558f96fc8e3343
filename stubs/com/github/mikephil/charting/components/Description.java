// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the chart description (not drawn).
package com.github.mikephil.charting.components;

/**
 * Unlike the library's, holds no text, position or alignment.
 */
public class Description extends ComponentBase {
}
