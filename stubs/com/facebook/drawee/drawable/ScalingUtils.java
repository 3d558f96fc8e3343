// Stand-in for Fresco's ScalingUtils.ScaleType (com.facebook.fresco:fresco is not on the build's
// class path): how a drawable of a given size is mapped into the bounds it is drawn in.
package com.facebook.drawee.drawable;

import android.graphics.Matrix;
import android.graphics.Rect;

public class ScalingUtils {
    public interface ScaleType {
        Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                float focusX, float focusY);
    }
}
