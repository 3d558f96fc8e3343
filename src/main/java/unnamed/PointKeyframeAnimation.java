/*
 * Holds ScaleValue keyframes, and each createAnimation call wraps the same values list in a new
 * ScaleAnimation.
 */
package unnamed;

import java.util.List;

public class PointKeyframeAnimation extends BaseAnimatableValue<ScaleValue, ScaleValue> {

    public PointKeyframeAnimation(List<Keyframe<ScaleValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public ValueAnimator<ScaleValue, ScaleValue> createAnimation() {
        return new ScaleAnimation(this.values);
    }

}
