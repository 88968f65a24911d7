/*
 * A Visibility transition whose appear and disappear animators are both ValueAnimator.ofFloat(0).
 * Views that enter or leave a scene therefore get no fade or other animated property change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 无淡入淡出的过渡动画
 *
 */
@RequiresApi(21)
public final class FadeFreeVisibility extends Visibility
{
    @NonNull
    @Override
    public Animator onAppear(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionValues startValues,
        @Nullable TransitionValues endValues)
    {
        // This single-value float animator has no update listener, so it changes no property of
        // the view while it runs. onDisappear below returns the same kind of animator.
        return ValueAnimator.ofFloat(0);
    }

    @NonNull
    @Override
    public Animator onDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view, @Nullable TransitionValues startValues,
        @Nullable TransitionValues endValues)
    {
        return ValueAnimator.ofFloat(0);
    }
}
