/*
 * Builds visibility-transition animators from three kinds of source: a fixed primary, an optional
 * secondary that can be replaced, and a list of extras. Both onAppear and onDisappear go through
 * one builder. It asks each present source for an appear or a disappear animator, in the order
 * primary, secondary, then extras, and plays whatever comes back together in one AnimatorSet. A
 * change to the secondary or to the extras only affects sets built after that change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Visibility;

import java.util.ArrayList;
import java.util.List;

abstract class AnimatorVisibility<P extends VisibilityTransition> extends Visibility {
	private final P primaryAnimator;
	@Nullable
	private VisibilityTransition secondaryAnimator;
	private final List<VisibilityTransition> additionalAnimators = new ArrayList<>();

	protected AnimatorVisibility(P primaryAnimator, @Nullable VisibilityTransition secondaryAnimator) {
		this.primaryAnimator = primaryAnimator;
		this.secondaryAnimator = secondaryAnimator;
		// Sets the default curve to fast-out-slow-in for this transition; a caller may set another
		// interpolator afterwards.
		setInterpolator(com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
	}

	private static void addAnimatorIfPresent(
			List<Animator> result,
			@Nullable VisibilityTransition source,
			ViewGroup sceneRoot,
			View view,
			boolean isAppear) {
		// The secondary may be null, so a missing source is skipped rather than called.
		if (source == null) {
			return;
		}

		Animator animator;
		if (isAppear) {
			animator = source.createAppearAnimator(sceneRoot, view);
		}
		else {
			animator = source.createDisappearAnimator(sceneRoot, view);
		}

		// A source may return null for a view, and such results are dropped, so the set holds only
		// real animators.
		if (animator != null) {
			result.add(animator);
		}
	}

	/**
	 * Collects animators in order primary, secondary, then extras in insertion order, and hands
	 * them to com.google.android.material.animation.AnimatorSetCompat.playTogether. When nothing yields an animator, the set is still
	 * returned, with no children.
	 */
	private Animator createAnimatorSet(ViewGroup sceneRoot, View view, boolean isAppear) {
		AnimatorSet animatorSet = new AnimatorSet();
		List<Animator> animators = new ArrayList<>();

		addAnimatorIfPresent(animators, primaryAnimator, sceneRoot, view, isAppear);
		addAnimatorIfPresent(animators, secondaryAnimator, sceneRoot, view, isAppear);

		// add the additional animator
		for (VisibilityTransition animator : additionalAnimators) {
			addAnimatorIfPresent(animators, animator, sceneRoot, view, isAppear);
		}
		com.google.android.material.animation.AnimatorSetCompat.playTogether(animatorSet, animators);
		return animatorSet;
	}

	@Override
	public Animator onAppear(ViewGroup sceneRoot, View view, androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
		// The start and end values are not used; the animators depend only on the scene root and
		// the view.
		return createAnimatorSet(sceneRoot, view, true);
	}

	@Override
	public Animator onDisappear(ViewGroup sceneRoot, View view, androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
		return createAnimatorSet(sceneRoot, view, false);
	}

	/**
	 * Extras keep their insertion order and may repeat, so adding the same source twice gives two
	 * animators from it.
	 */
	public void addExtraAnimator(@NonNull VisibilityTransition animator) {
		additionalAnimators.add(animator);
	}

	public void clearExtraAnimators() {
		additionalAnimators.clear();
	}

	@NonNull
	public P getPrimaryAnimator() {
		return primaryAnimator;
	}

	@Nullable
	public VisibilityTransition getSecondaryAnimator() {
		return secondaryAnimator;
	}

	/**
	 * Removes only the first matching entry and reports whether one was found.
	 */
	public boolean removeExtraAnimator(@NonNull VisibilityTransition animator) {
		return additionalAnimators.remove(animator);
	}

	public void setSecondaryAnimator(@Nullable VisibilityTransition secondaryAnimator) {
		this.secondaryAnimator = secondaryAnimator;
	}
}
