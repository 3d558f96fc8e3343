/*
 * Keeps one optional animator per transform property, built from a TransformModel, and turns their
 * current values into an android Matrix. Callers move all animators together with setProgress,
 * register them with a layer and one shared update listener, then read getMatrix or
 * getMatrixForRepeater. Both methods reset and return the same Matrix field, so each call
 * overwrites the previous result. applyValueCallback replaces a property's value source or, for
 * some properties, creates a missing animator.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

/** A group of animatable values that represent a 2d transformation matrix (translation, scale, rotation and skew). */
public class AnimatableTransform {

  private ValueAnimator<PointF, PointF> anchorPoint;
  private ValueAnimator<?, PointF> position;
  private ValueAnimator<Scale, Scale> scale;
  private ValueAnimator<Float, Float> rotation;
  private FloatValueAnimator skew;
  private FloatValueAnimator skewAxis;
  private ValueAnimator<Integer, Integer> opacity;
  /**
   * Single output matrix reused by getMatrix and getMatrixForRepeater; a caller that keeps a
   * result past the next call must copy it.
   */
  private final Matrix matrix = new Matrix();

  private ValueAnimator<?, Float> startOpacity;
  private ValueAnimator<?, Float> endOpacity;

  // Only allocated when a skew is present.
  private final Matrix skewMatrix1;
  private final Matrix skewMatrix2;
  private final Matrix skewMatrix3;
  /**
   * Scratch buffer of nine entries in Matrix.setValues order, refilled for each of the three skew
   * matrices.
   */
  private final float[] matrixValues;

  public AnimatableTransform(TransformModel transform) {
    this.anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
    this.position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
    this.scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
    this.rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
    // Cast because getMatrix reads skew through getFloatValue; an animation of any other class
    // fails here with ClassCastException.
    this.skew = transform.getSkew() == null ? null : (FloatValueAnimator) transform.getSkew().createAnimation();

    if (this.skew != null) {
      this.skewMatrix1 = new Matrix();
      this.skewMatrix2 = new Matrix();
      this.skewMatrix3 = new Matrix();
      this.matrixValues = new float[9];
    } else {
      this.skewMatrix1 = null;
      this.skewMatrix2 = null;
      this.skewMatrix3 = null;
      this.matrixValues = null;
    }
    // Read only inside the skew branch of getMatrix, so a skew axis without a skew never changes
    // the matrix.
    this.skewAxis = transform.getSkewAngle() == null ? null : (FloatValueAnimator) transform.getSkewAngle().createAnimation();
    if (transform.getOpacity() != null) {
      this.opacity = transform.getOpacity().createAnimation();
    }
    this.startOpacity = transform.getStartOpacity() != null ? transform.getStartOpacity().createAnimation() : null;
    this.endOpacity = transform.getEndOpacity() != null ? transform.getEndOpacity().createAnimation() : null;
  }

  // Zeroes the shared value buffer before the next matrix is filled in.
  private void clearMatrixValues() {
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0.f;
    }
  }

  public void addAnimationsToLayer(com.airbnb.lottie.model.layer.BaseLayer layer) {
    // Hands over all nine animator fields in a fixed order, including any that are null.
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAxis);
  }

  public void setListeners(ValueAnimator.UpdateListener listener) {
    // The same listener goes to each animator present now; animators created later by
    // applyValueCallback do not get it unless this is called again.
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAxis != null) {
      skewAxis.addUpdateListener(listener);
    }
  }

  /**
   * Adds the ValueCallback for the transform properties: anchor point, position (and its x and y parts),
   * scale, rotation, opacity, start and end opacity, skew and skew angle.
   *
   * @return false if the property is not handled here
   */
  public <T> boolean applyValueCallback(T property, ValueCallback<T> callback) {
    // For anchor point, position, scale, rotation and opacity, an existing animator only gets its
    // callback replaced. A missing one is created as a CallbackValueAnimator seeded with a neutral
    // value: point (0,0), a default Scale, rotation 0 or opacity 100.
    if (property == AnimatedProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        anchorPoint = new CallbackValueAnimator(callback, new PointF());
      } else {
        anchorPoint.setValueCallback((ValueCallback<PointF>) callback);
      }
    } else if (property == AnimatedProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new CallbackValueAnimator(callback, new PointF());
      } else {
        position.setValueCallback((ValueCallback<PointF>) callback);
      }
    } else if (property == AnimatedProperty.TRANSFORM_POSITION_X
               && position instanceof SplitPositionAnimator) {
      ((SplitPositionAnimator) position).setXValueCallback((ValueCallback) callback);
    } else if (property == AnimatedProperty.TRANSFORM_POSITION_Y
               && position instanceof SplitPositionAnimator) {
      ((SplitPositionAnimator) position).setYValueCallback((ValueCallback) callback);
    } else if (property == AnimatedProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new CallbackValueAnimator(callback, new Scale());
      } else {
        scale.setValueCallback((ValueCallback<Scale>) callback);
      }
    } else if (property == AnimatedProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        rotation = new CallbackValueAnimator(callback, 0f);
      } else {
        rotation.setValueCallback((ValueCallback<Float>) callback);
      }
    } else if (property == AnimatedProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        opacity = new CallbackValueAnimator(callback, 100);
      } else {
        opacity.setValueCallback((ValueCallback<Integer>) callback);
      }
    } else if (property == AnimatedProperty.TRANSFORM_START_OPACITY) {
      // Start and end opacity, skew and skew angle are accepted only when an animator already
      // exists; otherwise the method returns false and the field stays null.
      if (startOpacity != null) {
        if (startOpacity == null) {
          startOpacity = new CallbackValueAnimator(callback, 100);
        } else {
          startOpacity.setValueCallback((ValueCallback<Float>) callback);
        }
        return true;
      }
      return false;
    } else if (property == AnimatedProperty.TRANSFORM_END_OPACITY) {
      if (endOpacity != null) {
        if (endOpacity == null) {
          endOpacity = new CallbackValueAnimator(callback, 100);
        } else {
          endOpacity.setValueCallback((ValueCallback<Float>) callback);
        }
        return true;
      }
      return false;
    } else if (property == AnimatedProperty.TRANSFORM_SKEW) {
      if (skew != null) {
        if (skew == null) {
          skew = new FloatValueAnimator(Collections.singletonList(new Keyframe<>(0f)));
        }
        skew.setValueCallback((ValueCallback<Float>) callback);
        return true;
      }
      return false;
    } else if (property == AnimatedProperty.TRANSFORM_SKEW_ANGLE) {
      if (skewAxis != null) {
        if (skewAxis == null) {
          skewAxis = new FloatValueAnimator(Collections.singletonList(new Keyframe<>(0f)));
        }
        skewAxis.setValueCallback((ValueCallback<Float>) callback);
        return true;
      }
      return false;
    } else {
      // Also reached for TRANSFORM_POSITION_X or _Y when position is not a SplitPositionAnimator,
      // because those branches test the animator type as well.
      return false;
    }
    return true;
  }

  /**
   * Null when the model had no end opacity, since applyValueCallback never creates this animator.
   */
  public ValueAnimator<?, Float> getEndOpacity() {
    return endOpacity;
  }

  public Matrix getMatrix() {
    // Each step pre-multiplies, so a point goes through them in reverse order: shift by minus the
    // anchor, scale, skew, rotate, then move to position. Example: anchor (10,0), scale 2, no
    // rotation or skew, position (100,50): point (10,0) becomes (0,0), stays (0,0) after scaling,
    // and ends at (100,50).
    matrix.reset();

    if (position != null) {
      PointF position = this.position.getValue();
      if (position.x != 0f || position.y != 0f) {
        matrix.preTranslate(position.x, position.y);
      }
    }

    if (rotation != null) {
      float rotation;
      // Callback animators give rotation through getValue; any other rotation animator is read
      // with getFloatValue, which requires it to be a FloatValueAnimator.
      if (this.rotation instanceof CallbackValueAnimator) {
        rotation = this.rotation.getValue();
      } else {
        rotation = ((FloatValueAnimator) this.rotation).getFloatValue();
      }
      if (rotation != 0f) {
        matrix.preRotate(rotation);
      }
    }

    if (skew != null) {
      // angle and y are the cosine and sine of (90 minus the axis) degrees. Example: axis 90 gives
      // angle 1 and y 0, so the first and third skew matrices are identity. No axis animator gives
      // exactly 0 and 1.
      float angle = skewAxis == null ? 0f : (float) Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90));
      float y = skewAxis == null ? 1f : (float) Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90));
      // Example: skew 45 gives tan 1, so skewMatrix2 maps (x, y) to (x, x + y).
      float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

      // Rotate onto the skew axis, skew, then rotate back.
      clearMatrixValues();
      // skewMatrix1 is a rotation by the axis angle, built from that cosine and sine.
      matrixValues[Matrix.MSCALE_X] = angle;
      matrixValues[Matrix.MSKEW_X] = y;
      matrixValues[Matrix.MSKEW_Y] = -y;
      matrixValues[Matrix.MSCALE_Y] = angle;
      // Clearing also zeroes the last entry, so it is set back to 1 to keep the matrix affine.
      matrixValues[Matrix.MPERSP_2] = 1.0f;
      skewMatrix1.setValues(matrixValues);

      clearMatrixValues();
      matrixValues[Matrix.MSKEW_Y] = tan;
      matrixValues[Matrix.MSCALE_X] = 1.0f;
      matrixValues[Matrix.MSCALE_Y] = 1.0f;
      matrixValues[Matrix.MPERSP_2] = 1.0f;
      skewMatrix2.setValues(matrixValues);

      clearMatrixValues();
      // skewMatrix3 flips the signs of the sine terms; as the transpose of skewMatrix1, it undoes
      // that rotation.
      matrixValues[Matrix.MSCALE_X] = angle;
      matrixValues[Matrix.MSKEW_X] = -y;
      matrixValues[Matrix.MSKEW_Y] = y;
      matrixValues[Matrix.MSCALE_Y] = angle;
      matrixValues[Matrix.MPERSP_2] = 1.0f;
      skewMatrix3.setValues(matrixValues);

      // The product is skewMatrix3 × skewMatrix2 × skewMatrix1, so points are rotated onto the
      // axis, skewed, then rotated back. preConcat overwrites skewMatrix2 and skewMatrix3, so all
      // three are rebuilt from matrixValues on every call.
      skewMatrix2.preConcat(skewMatrix1);
      skewMatrix3.preConcat(skewMatrix2);
      matrix.preConcat(skewMatrix3);
    }

    if (scale != null) {
      Scale scale = this.scale.getValue();
      if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
        matrix.preScale(scale.getScaleX(), scale.getScaleY());
      }

    }

    if (anchorPoint != null) {
      PointF anchorPoint = this.anchorPoint.getValue();

      if (anchorPoint.x != 0f || anchorPoint.y != 0f) {
        matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
      }
    }

    return matrix;
  }

  /**
   * Builds the transform for repeater copy number amount, with no skew or anchor shift: position
   * times amount, scale raised to the power amount, and rotation times amount around the anchor.
   * Example: amount 3, position (10,0), scale 0.5 and rotation 30 give a translate of (30,0), a
   * scale of 0.125 and a 90 degree turn.
   */
  public Matrix getMatrixForRepeater(float amount) {
    PointF position = this.position == null ? null : this.position.getValue();
    Scale scale = this.scale == null ? null : this.scale.getValue();
    matrix.reset();
    if (position != null) {
      matrix.preTranslate(position.x * amount, position.y * amount);
    }
    if (scale != null) {
      // Math.pow compounds the scale per copy, so amount 0 yields scale 1 and a negative amount
      // inverts it.
      double amountForScale = Math.pow(scale.getScaleX(), amount);
      double amountForScaleY = Math.pow(scale.getScaleY(), amount);
      matrix.preScale((float) amountForScale, (float) amountForScaleY);
    }
    if (rotation != null) {
      // Unlike getMatrix, rotation is read with getValue for any animator type.
      float rotation = this.rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
      matrix.preRotate(rotation * amount, anchorPoint == null ? 0f : anchorPoint.x,
          anchorPoint == null ? 0f : anchorPoint.y);
    }

    return matrix;
  }

  public ValueAnimator<?, Integer> getOpacity() {
    return opacity;
  }

  public ValueAnimator<?, Float> getStartOpacity() {
    return startOpacity;
  }

  /**
   * Sends one progress value to every animator present; getMatrix reads their values afterwards,
   * so call this first for the frame being drawn.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
    if (anchorPoint != null) {
      anchorPoint.setProgress(progress);
    }
    if (position != null) {
      position.setProgress(progress);
    }
    if (scale != null) {
      scale.setProgress(progress);
    }
    if (rotation != null) {
      rotation.setProgress(progress);
    }
    if (skew != null) {
      skew.setProgress(progress);
    }
    if (skewAxis != null) {
      skewAxis.setProgress(progress);
    }
  }
}
