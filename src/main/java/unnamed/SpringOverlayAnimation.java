/*
 * Configures a two-provider animation: the primary fade provider gets alpha 0.3, and the secondary
 * ScaleProvider is set to not grow, with an incoming start scale of 0.8.
 */
package unnamed;

import androidx.annotation.RequiresApi;

/** Animation built from a fade provider and a non-growing secondary provider. */
@RequiresApi(21)
public final class SpringOverlayAnimation extends BaseSpringAnimation<FadeAnimationProvider> {



    private static final float DAMPING_RATIO = 0.8f;

    private static final float RESTING_THRESHOLD = 0.3f;

    /**
     * Both providers are built by static helpers because nothing on the instance can run before
     * the super call.
     */
    public SpringOverlayAnimation() {
        super(createPrimarySpring(), createSecondarySpring());
    }
    private static FadeAnimationProvider createPrimarySpring() {
        FadeAnimationProvider springForce = new FadeAnimationProvider();
        springForce.setAlpha(RESTING_THRESHOLD);
        return springForce;
    }

    /**
     * Returns the ScaleProvider typed as its VisibilityAnimatorProvider supertype for the
     * superclass constructor.
     */
    private static com.google.android.material.transition.VisibilityAnimatorProvider createSecondarySpring() {
        com.google.android.material.transition.ScaleProvider damping = new com.google.android.material.transition.ScaleProvider();
        damping.setGrowing(false);
        damping.setIncomingStartScale(DAMPING_RATIO);
        return damping;
    }

}
