/*
 * Supplies ready-made easing curves for Android animations. Each public factory passes one set of
 * four constants to PathInterpolatorCompat.create. That call builds a cubic Bezier curve from
 * (0,0) to (1,1) with control points (x1,y1) and (x2,y2). Every call returns a new interpolator,
 * so callers share no state.
 */
package unnamed;

import android.view.animation.Interpolator;

public class AnimationInterpolators {
    private static final float EASE_IN_OUT_X1 = 0.33f;
    private static final float EASE_IN_OUT_Y1 = 0.0f;
    private static final float EASE_IN_OUT_X2 = 0.67f;
    private static final float EASE_IN_OUT_Y2 = 1.0f;
    private static final float EASE_IN_X1 = 0.4f;
    private static final float EASE_IN_Y1 = 0.0f;
    private static final float EASE_IN_X2 = 1.0f;
    private static final float EASE_IN_Y2 = 1.0f;
    private static final float STANDARD_X1 = 0.4f;
    private static final float STANDARD_Y1 = 0.0f;
    private static final float STANDARD_X2 = 0.2f;
    private static final float STANDARD_Y2 = 1.0f;
    private static final float EMPHASIZED_X1 = 0.2f;
    private static final float EMPHASIZED_Y1 = 0.0f;
    private static final float EMPHASIZED_X2 = 0.2f;
    private static final float EMPHASIZED_Y2 = 1.0f;
    private static final float OVERSHOOT_X1 = 0.33f;
    /**
     * A y value of 3.0 lifts the curve past 1: at t = 0.5 the Bezier gives y = 3·0.25·0.5·3 +
     * 3·0.5·0.25·1 + 0.125 = 1.625, so the animated value overshoots its end before settling at 1.
     */
    private static final float OVERSHOOT_Y1 = 3.0f;
    private static final float OVERSHOOT_X2 = 0.5f;
    private static final float OVERSHOOT_Y2 = 1.0f;

    /**
     * Private, so the class is used only through its static factories.
     */
    private AnimationInterpolators() {
    }

    public static Interpolator easeIn() {
        return androidx.core.view.animation.PathInterpolatorCompat.create(EASE_IN_X1, EASE_IN_Y1, EASE_IN_X2, EASE_IN_Y2);
    }

    public static Interpolator standard() {
        return androidx.core.view.animation.PathInterpolatorCompat.create(STANDARD_X1, STANDARD_Y1, STANDARD_X2, STANDARD_Y2);
    }

    public static Interpolator emphasized() {
        return androidx.core.view.animation.PathInterpolatorCompat.create(EMPHASIZED_X1, EMPHASIZED_Y1, EMPHASIZED_X2, EMPHASIZED_Y2);
    }

    public static Interpolator overshoot() {
        return androidx.core.view.animation.PathInterpolatorCompat.create(OVERSHOOT_X1, OVERSHOOT_Y1, OVERSHOOT_X2, OVERSHOOT_Y2);
    }

    public static Interpolator easeInOut() {
        return androidx.core.view.animation.PathInterpolatorCompat.create(EASE_IN_OUT_X1, EASE_IN_OUT_Y1, EASE_IN_OUT_X2, EASE_IN_OUT_Y2);
    }
}
