// Stand-in for Fresco's ScalingUtils.ScaleType (here in package unnamed; Fresco is not on the
// build's class path): how a drawable of a given size is mapped into the bounds it is drawn in.
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public interface MatrixTransformer {
    Matrix transform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
            float focusX, float focusY);
}
