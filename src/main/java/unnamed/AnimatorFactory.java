/*
 * Builds property animators that all use one 250 ms duration and the interpolator from
 * AnimationInterpolators.emphasized(). Callers get them unstarted, then add listeners and start
 * them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

/**
 * 动画工厂
 */
public class AnimatorFactory {
    private static final int DURATION = 250;
    private static final int ALPHA_MIN = 0;
    private static final int ALPHA_MAX = 255;

    private AnimatorFactory() {
    }

    public static ValueAnimator createIntAnimator(int min, int max) {
        ValueAnimator animator = ValueAnimator.ofInt(min, max);
        // 设置插值器
        animator.setInterpolator(AnimationInterpolators.emphasized());
        // 动画时长250ms
        animator.setDuration(DURATION);
        return animator;
    }

    /**
     * The fade runs from the caller's current alpha to 0 when fadeOut is true, or to 255
     * otherwise. For example, fading in from 120 animates 120 to 255.
     */
    public static ValueAnimator createFadeAnimator(int from, boolean fadeOut) {
        return createIntAnimator(from, fadeOut ? ALPHA_MIN : ALPHA_MAX);
    }

    @NonNull
    public static Animator createScaleAnimator(@NonNull View view, float scale) {
        Interpolator interpolator = AnimationInterpolators.emphasized();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale);
        scaleX.setInterpolator(interpolator);
        scaleX.setDuration(DURATION);
        // With auto-cancel, starting a new scale animation on the same view and property cancels
        // any one still running, so quick repeated calls don't fight.
        scaleX.setAutoCancel(true);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale);
        scaleY.setInterpolator(interpolator);
        scaleY.setDuration(DURATION);
        scaleY.setAutoCancel(true);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);

        return set;
    }
}
