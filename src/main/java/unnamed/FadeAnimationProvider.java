/*
 * Supplies the fade animators for a Material visibility transition. Each animator runs a value
 * from 0 to 1 and maps it onto the view's alpha over a sub-range of that run. When the run ends,
 * each animator sets a fixed final alpha on the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class FadeAnimationProvider implements com.google.android.material.transition.VisibilityAnimatorProvider {
    private float alpha = 1;

    @Nullable
    @Override
    public Animator createAppear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
        // A view already at alpha 0 fades in to 1; otherwise it fades in to its current alpha,
        // which is also reapplied at the end.
        float endAlpha = view.getAlpha() == 0f ? 1f : view.getAlpha();
        return createAnimator(view, 0, endAlpha, 0, alpha, endAlpha);
    }

    @Nullable
    @Override
    public Animator createDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
        float startAlpha = view.getAlpha() == 0f ? 1f : view.getAlpha();
        // Fades out over the whole run, then restores the starting alpha, so the view keeps its
        // old opacity once the transition is over.
        return createAnimator(view, startAlpha, 0, 0, 1, startAlpha);
    }

    /** Sets the fraction of the appear animation by which the fade-in completes. */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Returns the fraction of the appear animation by which the fade-in completes. */
    public float getAlpha() {
        return alpha;
    }

    private static Animator createAnimator(
            View view,
            float startAlpha,
            float endAlpha,
            @FloatRange(from = 0, to = 1) float startFraction,
            @FloatRange(from = 0, to = 1) float endFraction,
            float finalAlpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Before startFraction the alpha holds at startAlpha, and after
                        // endFraction it holds at endAlpha. For example, with fractions 0 and 0.5,
                        // a value of 0.25 gives the midpoint between the two alphas.
                        float animatedValue = (float) valueAnimator.getAnimatedValue();
                        view.setAlpha(
                                com.google.android.material.animation.AnimationUtils.lerp(
                                        startAlpha, endAlpha, startFraction, endFraction, animatedValue));
                    }
                });
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setAlpha(finalAlpha);
                    }
                });
        return animator;
    }
}
