/*
 * A chart point that carries keyframes, a values array and x and y offsets on top of its x and y,
 * all read through getters. The constructor sets only x and y, so until something assigns them the
 * offsets are 0 and the arrays are null.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import android.annotation.SuppressLint;

/**
 * Lint's ParcelCreator check is suppressed because this subclass declares no CREATOR of its own.
 */
@SuppressLint({"ParcelCreator"})
public class KeyframeChartEntry extends Entry {
    private KeyframeValue[] keyframes;
    private float[] values;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;

    public KeyframeChartEntry(float x, float y) {
        super(x, y);
    }

    @Override // unnamed.Entry
    public float getY() {
        return super.getY();
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public KeyframeValue[] getKeyframes() {
        return this.keyframes;
    }

    // This getter and getKeyframes return the stored arrays as they are, not copies, so a caller's
    // changes show in this entry.
    public float[] getValues() {
        return this.values;
    }

    // True for any non-null array, including an empty one.
    public boolean hasValues() {
        return this.values != null;
    }
}
