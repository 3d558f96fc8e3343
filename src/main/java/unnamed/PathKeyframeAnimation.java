/*
 * Animatable value over PathShape keyframes; createAnimator hands the stored values to a new
 * PathMorphAnimator.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation extends BaseAnimatableValue<PathShape, Path> {
  public PathKeyframeAnimation(List<Keyframe<PathShape>> keyframes) {
    super(keyframes);
  }

  @Override public ValueAnimator<PathShape, Path> createAnimator() {
    return new PathMorphAnimator(values);
  }
}
