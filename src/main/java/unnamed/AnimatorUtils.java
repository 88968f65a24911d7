/*
 * Builds the float animators for an open/close transition: each runs for 350 ms between 1 and 0,
 * with an interpolator loaded from an animation resource. createAnimatorSet pairs a group animator
 * and a scrim animator, each with a different interpolator, and starts them together so both
 * listeners are driven over the same 350 ms.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

public class AnimatorUtils {
    private static final float VALUE_MIN = 0.0f;

    private static final float VALUE_MAX = 1.0f;

    private static final long DURATION_MS = 350;

    private AnimatorUtils() {
    }

    public static ValueAnimator createAnimator33(@NonNull Context context, boolean isOpen) {
        // isOpen true runs 1 → 0 and false runs 0 → 1, so listeners must read the animated value
        // with that direction in mind.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(isOpen ? VALUE_MAX : VALUE_MIN,
                isOpen ? VALUE_MIN : VALUE_MAX);
        valueAnimator.setInterpolator(AnimationUtils
                .loadInterpolator(context, AnimationResources.AnimationIds.cubic_bezier_interpolator_type_33_33));
        valueAnimator.setDuration(DURATION_MS);
        return valueAnimator;
    }

    public static ValueAnimator createAnimator20(@NonNull Context context, boolean isOpen) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(isOpen ? VALUE_MAX : VALUE_MIN,
                isOpen ? VALUE_MIN : VALUE_MAX);
        valueAnimator.setInterpolator(AnimationUtils
                .loadInterpolator(context, AnimationResources.AnimationIds.cubic_bezier_interpolator_type_20_80));
        valueAnimator.setDuration(DURATION_MS);
        return valueAnimator;
    }

    public static AnimatorSet createAnimatorSet(@NonNull Context context, boolean isOpen,
                                                @NonNull ValueAnimator.AnimatorUpdateListener updateListenerGroup,
                                                @NonNull ValueAnimator.AnimatorUpdateListener updateListenerScrim) {
        ValueAnimator animatorScrim = createAnimator20(context, isOpen);
        // A null listener is skipped, leaving that animator running without callbacks.
        if (updateListenerScrim != null) {
            animatorScrim.addUpdateListener(updateListenerScrim);
        }

        ValueAnimator animatorGroup = createAnimator33(context, isOpen);
        if (updateListenerGroup != null) {
            animatorGroup.addUpdateListener(updateListenerGroup);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators have the same duration, so the set ends when both finish at 350 ms;
        // callers start the returned set themselves.
        animatorSet.playTogether(animatorGroup, animatorScrim);
        return animatorSet;
    }
}
