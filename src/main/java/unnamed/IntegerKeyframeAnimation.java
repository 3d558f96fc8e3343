package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Returns the int value for the current keyframe and its interpolated progress.
     */
    public int computeValue() {
        return interpolateValue(getCurrentKeyframe(), getInterpolatedKeyframeProgress());
    }

    /**
     * Interpolates between the keyframe's int values; the value callback, if set,
     * may supply the result instead.
     */
    int interpolateValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both values are required even when the callback would supply the result.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // A callback result takes priority over interpolation.
        if (valueCallback != null) {
            Integer value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress,
                    getLinearCurrentKeyframeProgress(), getCurrentProgress());
            // A null result from the callback falls back to interpolating between the keyframe
            // values.
            if (value != null) {
                return value;
            }
        }
        // Progress 0 gives the start value and 1 gives the end value.
        return MathUtils2.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }
}
