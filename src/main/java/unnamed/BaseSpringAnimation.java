/*
 * Visibility transition that builds one AnimatorSet for each appearing or disappearing view,
 * playing the primary provider's animator together with the optional secondary provider's. Both
 * callbacks go through the same builder and differ only in whether createAppear or createDisappear
 * is called. The interpolator set in the constructor applies to the whole transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;
import com.google.android.material.transition.VisibilityAnimatorProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Visibility transition that plays the animators of a primary and a secondary provider together.
 */
abstract class BaseSpringAnimation<P extends VisibilityAnimatorProvider> extends Visibility {
    private final P primary;
    @Nullable
    private final VisibilityAnimatorProvider secondary;

    protected BaseSpringAnimation(P primary, @Nullable VisibilityAnimatorProvider secondary) {
        this.primary = primary;
        this.secondary = secondary;
        // Fast-out-slow-in stays the transition's interpolator until a caller sets another.
        setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
    }

    public P getPrimaryAnimatorProvider() {
        return primary;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createAnimator(sceneRoot, view, true);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
            TransitionValues endValues) {
        return createAnimator(sceneRoot, view, false);
    }

    private Animator createAnimator(ViewGroup sceneRoot, View view, boolean appearing) {
        List<Animator> animators = new ArrayList<>();
        for (VisibilityAnimatorProvider provider : new VisibilityAnimatorProvider[] {primary, secondary}) {
            // A null secondary, and equally a null primary, is skipped instead of being called.
            if (provider == null) {
                continue;
            }
            Animator animator = appearing ? provider.createAppear(sceneRoot, view) : provider.createDisappear(sceneRoot, view);
            // A provider may return null for no animation; such results are left out so the set
            // holds only real animators.
            if (animator != null) {
                animators.add(animator);
            }
        }
        // A set is returned even when nothing was collected, so the transition gets an empty set
        // rather than null.
        AnimatorSet set = new AnimatorSet();
        AnimatorSetCompat.playTogether(set, animators);
        return set;
    }
}
