/*
 * Maps progress in 0..1 through a table of evenly spaced samples, interpolating linearly between
 * neighbours; inputs at or beyond either end return exactly 0 or 1.
 */
package unnamed;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator
  implements Interpolator
{
  private final float stepSize;
  private final float[] values;
  
  protected LookupTableInterpolator(float[] paramArrayOfFloat)
  {
    values = paramArrayOfFloat;
    stepSize = (1.0F / (paramArrayOfFloat.length - 1));
  }
  
  @Override
  public float getInterpolation(float paramFloat)
  {
    if (paramFloat >= 1.0F) {
      return 1.0F;
    }
    if (paramFloat <= 0.0F) {
      return 0.0F;
    }
    float[] arrayOfFloat = values;
    // For example, 5 entries and input 0.6 give i = min(2, 3) = 2 and fraction (0.6 − 0.5) / 0.25
    // = 0.4.
    int i = Math.min((int)((arrayOfFloat.length - 1) * paramFloat), arrayOfFloat.length - 2);
    float f = stepSize;
    arrayOfFloat = values;
    // Linear interpolation between the two neighbouring table entries
    return arrayOfFloat[i] + (paramFloat - i * f) / f * (arrayOfFloat[(i + 1)] - arrayOfFloat[i]);
  }
}
