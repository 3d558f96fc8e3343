package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * A specialized Keyframe to create a Path from a point to another.
 */
public class PathKeyframe extends Keyframe<PointF> {

  private final Keyframe<PointF> keyframe;
  private Path path;

  /**
   * Copies frame data from the source keyframe and keeps the source for its path control points.
   */
  public PathKeyframe(AnimationComposition composition, Keyframe<PointF> keyframe) {
    super(composition, keyframe.startValue, keyframe.endValue,
        keyframe.interpolator, keyframe.xInterpolator, keyframe.yInterpolator,
        keyframe.startFrame, keyframe.endFrame);
    this.keyframe = keyframe;

    createPath();
  }

  /**
   * Creates the path between the start and end value.
   */
  public void createPath() {
    // No path is built when either end is null or both ends are the same point. getPath then
    // returns whatever was built earlier, or null at first.
    final boolean endValueSet = endValue != null;
    final boolean equals =
        endValueSet && startValue != null && startValue.equals(endValue.x, endValue.y);

    final boolean pathNeeded = startValue != null && endValue != null && !equals;
    if (pathNeeded) {
      path = PathUtils.createPath(startValue, endValue, keyframe.pathCp1, keyframe.pathCp2);
    }
  }

  Path getPath() {
    return path;
  }
}
