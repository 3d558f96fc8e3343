/*
 * One segment of an animated value between a start frame and an end frame, with lazily cached
 * conversions. On first use, frame positions are turned into fractions of the composition's
 * duration, and the boxed start and end values are unboxed to float or int. Each cache starts at a
 * sentinel value that marks it as unfilled. A keyframe built from a single value has no
 * composition, so it acts as a static value over progress 0 to 1.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {

  private final LottieComposition composition;

  public final T startValue;

  public T endValue;

  public final Interpolator interpolator;

  public final Interpolator xInterpolator;
  public final Interpolator yInterpolator;

  public final float startFrame;

  public Float endFrame;


  /**
   * Float.MIN_VALUE marks the progress caches as not yet computed.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;


  /**
   * These starting values mark the unboxed caches as unfilled; a real value equal to one of them
   * is converted again on every call.
   */
  private float startValueFloat = -3987645.8f;
  private float endValueFloat = -3987645.8f;

  private int startValueInt = 784923401;
  private int endValueInt = 784923401;


  public PointF startPoint = null;
  public PointF endPoint = null;

  public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
                  float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(LottieComposition composition, T startValue, T endValue,
            Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
            float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator,
            Interpolator yInterpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Static keyframe: start and end hold the same value and there are no interpolators or
   * composition, so the progress getters return 0 and 1.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Start is inclusive and end is exclusive; for example, a range of 0.25 to 0.5 contains 0.25 but
   * not 0.5.
   */
  public boolean containsProgress(float progress) {
    return progress >= this.getStartProgress() && progress < this.getEndProgress();
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    // Example: for a composition that starts at frame 0 and runs 100 frames, startFrame 25 gives
    // 0.25.
    if (startProgress == Float.MIN_VALUE) {
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      // A null end frame extends the keyframe to progress 1; otherwise its frame length is added
      // as a fraction, so frames 25 to 50 over 100 frames give 0.25 + 0.25 = 0.5.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float endValue = endFrame - startFrame;
        float durationFrames = endValue / composition.getDurationFrames();
        endProgress = startProgress + durationFrames;
      }
    }
    return endProgress;
  }


  public float getStartValueFloat() {
    if (startValueFloat == -3987645.8f) {
      // The cast unboxes startValue, so it must be a non-null Float; otherwise a
      // ClassCastException or NullPointerException is thrown.
      startValueFloat = (Float) startValue;
    }


    return startValueFloat;
  }

  public float getEndValueFloat() {
    if (endValueFloat == -3987645.8f) {
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }

  public int getEndValueInt() {
    if (endValueInt == 784923401) {
      // The same rule applies here: endValue must be a non-null Integer.
      endValueInt = (Integer)endValue;
    }
    return endValueInt;
  }

  public int getStartValueInt() {
    if (startValueInt == 784923401) {
      startValueInt = (Integer)startValue;
    }
    return startValueInt;
  }

  /**
   * True only when all three interpolators are null, as with the single-value constructor.
   */
  public boolean isStatic() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override
  public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
