/*
 * Base for custom scale types used with the Drawee ScalingUtils. getTransform works out the scale
 * that stretches the original size to the bounds on each axis and passes both values to
 * getTransformImpl, which a subclass implements. getTransform returns the same matrix it was
 * given, so a subclass must write into outMatrix rather than build a new one.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

public abstract class AbstractScaleType implements ScalingUtils.ScaleType {
  @Override
  public Matrix getTransform(Matrix m, Rect r, int oW, int oH, float focalX, float focalY) {
    // Scale is bounds size divided by original size; for example, a 200-wide rect with oW 100
    // gives scaleX 2.0. A zero oW or oH gives Infinity or NaN.
    float scaleX = (float) r.width() / oW;
    float scaleY = (float) r.height() / oH;
    // The two scales differ whenever the aspect ratios differ: bounds of 200x100 over an original
    // of 100x100 give 2.0 and 1.0, and the subclass decides how to reconcile them.
    getTransformImpl(m, r, oW, oH, focalX, focalY, scaleX, scaleY);
    return m;
  }

  /**
   * @param outMatrix matrix that you should use when you have calculated appropriate scaling
   * in x and y directions
   * @param r bounds rectangle of the transform operation that is currently in progress
   * @param oW original width
   * @param oH original height
   * @param focalX x value of the current focal point
   * @param focalY y value of the current focal point
   * @param scaleX scale in x direction calculated based on the current bounds and original sizes
   * @param scaleY scale in y direction calculated based on the current bounds and original sizes
   */
  public abstract void getTransformImpl(
      Matrix outMatrix, Rect r, int oW, int oH, float focalX, float focalY,
      float scaleX, float scaleY);
}
