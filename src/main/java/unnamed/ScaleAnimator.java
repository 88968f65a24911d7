/*
 * Builds press-style scale animations for a view. scaleDown picks a target scale from the type:
 * 0.95 for normal and compact, 0.9 for large. scaleUp targets 1, scaleTo takes any value, and all
 * three go through animateScale. That method clamps the target to 0..1 and sizes a spring from the
 * gap between the current scaleX and the target. It then plays scaleX and scaleY animators
 * together with the same interpolator and duration. Nothing here starts the returned AnimatorSet.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public class ScaleAnimator
{
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_COMPACT = 1;

    public static final int TYPE_LARGE = 2;

    private static final float NORMAL_SCALE_DOWN = 0.95f;

    private static final float NORMAL_STIFFNESS = 240f;

    private static final float NORMAL_DAMPING = 28f;

    private static final float NORMAL_BIAS = 0f;

    private static final float COMPACT_SCALE_DOWN = 0.95f;

    /**
     * This "standard" spring set serves TYPE_COMPACT as well as any unknown type.
     */
    private static final float STANDARD_STIFFNESS = 350f;

    private static final float STANDARD_DAMPING = 35f;

    private static final float STANDARD_BIAS = 0.5f;

    private static final float LARGE_SCALE_DOWN = 0.9f;

    private static final float LARGE_STIFFNESS = 410f;

    private static final float LARGE_DAMPING = 38f;

    private static final float LARGE_BIAS = 1f;

    private static final float SPRING_PRECISION = 0.002f;

    private ScaleAnimator()
    {

    }

    private static AnimatorSet animateScale(@NonNull View view, int type, float scale)
    {
        // For example, scaleTo with 1.2 animates to 1, and with -0.3 to 0.
        if (scale > 1f)
        {
            scale = 1f;
        }
        else if (scale < 0f)
        {
            scale = 0f;
        }
        // The spring is sized from scaleX alone; the scaleY animator starts from its own current
        // value but shares the same timing.
        final ScaleInterpolator interpolator = createSpring(view.getScaleX(), scale, type);
        // The interpolator's duration is cut to a whole long before both animators use it.
        final long duration = (long) interpolator.getDuration();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale);
        scaleXAnim.setInterpolator(interpolator);
        scaleXAnim.setDuration(duration);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale);
        scaleYAnim.setInterpolator(interpolator);
        scaleYAnim.setDuration(duration);
        AnimatorSet scaleAnimSet = new AnimatorSet();
        scaleAnimSet.playTogether(scaleXAnim, scaleYAnim);
        return scaleAnimSet;
    }

    private static SpringInterpolator createSpring(float scaleX, float scale, int type)
    {
        // For example, a current scaleX of 1.0 and a target of 0.95 give a distance of about 0.05.
        // Equal values fall back to a fixed small distance so the spring never gets zero.
        float finalPosition = Math.abs(scaleX - scale);
        if (Float.compare(finalPosition, 0f) == 0)
        {
            // 无缩放变化时使用的默认位移
            finalPosition = 0.050000012f;
        }
        // Normal gets the softest spring (240, 28, bias 0), compact and unknown types get 350, 35
        // and bias 0.5, and large gets 410, 38 and bias 1; all share a precision of 0.002.
        switch (type)
        {
            case TYPE_NORMAL:
                return new SpringInterpolator(NORMAL_STIFFNESS,
                        NORMAL_DAMPING,
                        finalPosition,
                        NORMAL_BIAS,
                        SPRING_PRECISION);
            case TYPE_COMPACT:
                return new SpringInterpolator(STANDARD_STIFFNESS,
                        STANDARD_DAMPING,
                        finalPosition,
                        STANDARD_BIAS,
                        SPRING_PRECISION);
            case TYPE_LARGE:
                return new SpringInterpolator(LARGE_STIFFNESS,
                        LARGE_DAMPING,
                        finalPosition,
                        LARGE_BIAS,
                        SPRING_PRECISION);
            default:
                return new SpringInterpolator(STANDARD_STIFFNESS,
                        STANDARD_DAMPING,
                        finalPosition,
                        STANDARD_BIAS,
                        SPRING_PRECISION);
        }
    }

    public static AnimatorSet scaleDown(@NonNull View target, int type)
    {
        float scale;
        switch (type)
        {
            case TYPE_NORMAL:
                scale = NORMAL_SCALE_DOWN;
                break;
            case TYPE_COMPACT:
                scale = COMPACT_SCALE_DOWN;
                break;
            case TYPE_LARGE:
                scale = LARGE_SCALE_DOWN;
                break;
            default:
                // An unknown type such as 7 scales to 0.95 like normal, yet createSpring gives it
                // the standard spring, not the normal one.
                scale = NORMAL_SCALE_DOWN;
                break;
        }
        return animateScale(target, type, scale);
    }

    public static AnimatorSet scaleTo(@NonNull View target, int type, float scale)
    {
        return animateScale(target, type, scale);
    }

    public static AnimatorSet scaleUp(@NonNull View target, int type)
    {
        return animateScale(target, type, 1.0f);
    }
}
