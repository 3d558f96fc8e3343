/*
 * Blends two packed ARGB colors for Android property animations. It converts RGB to a linear scale
 * before mixing and converts back afterwards. Since evaluate keeps no state, a single shared
 * instance is handed out through getInstance.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator<Integer> {
    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    // Color channels are interpolated in linear space (gamma 2.2), alpha linearly.
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        // Each channel is masked to 0..255 and scaled to 0..1; RGB is then raised to 2.2, while
        // alpha is left as is.
        float startA = ((float) ((startInt >> 24) & 255)) / 255.0f;
        float startR = (float) Math.pow((double) (((float) ((startInt >> 16) & 255)) / 255.0f), 2.2d);
        float startG = (float) Math.pow((double) (((float) ((startInt >> 8) & 255)) / 255.0f), 2.2d);
        float startB = (float) Math.pow((double) (((float) (startInt & 255)) / 255.0f), 2.2d);
        int endInt = endValue;
        float endA = ((float) ((endInt >> 24) & 255)) / 255.0f;
        float endR = (float) Math.pow((double) (((float) ((endInt >> 16) & 255)) / 255.0f), 2.2d);
        float endG = (float) Math.pow((double) (((float) ((endInt >> 8) & 255)) / 255.0f), 2.2d);
        float endB = (float) Math.pow((double) (((float) (endInt & 255)) / 255.0f), 2.2d);
        float a = ((endA - startA) * fraction) + startA;
        // Raising to 1/2.2 undoes the gamma step. For example, black to white at fraction 0.5
        // gives linear 0.5, then 0.5^0.4545 ≈ 0.73, so each channel ends up at 186 rather than
        // 128.
        float r = (float) Math.pow((double) (((endR - startR) * fraction) + startR), 0.45454545454545453d);
        float g = (float) Math.pow((double) (((endG - startG) * fraction) + startG), 0.45454545454545453d);
        float b = (float) Math.pow((double) ((fraction * (endB - startB)) + startB), 0.45454545454545453d);
        // Each channel is rounded and shifted into its own byte; an alpha of 255 fills the sign
        // bit of the packed int.
        return Integer.valueOf((Math.round(a * 255.0f) << 24) | (Math.round(r * 255.0f) << 16) | (Math.round(g * 255.0f) << 8) | Math.round(b * 255.0f));
    }
}
