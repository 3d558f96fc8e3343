// Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie), which no registry serves:
// an image view whose animation is a slow turn of its picture while it plays.
package com.airbnb.lottie;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private ObjectAnimator animator;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        setRotation(0f);
    }
}
