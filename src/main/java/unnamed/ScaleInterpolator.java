package unnamed;

import android.view.animation.Interpolator;

/**
 * Interpolator driven by a physics model, which also decides how long the animation runs.
 */
public abstract class ScaleInterpolator implements Interpolator {
    /** In milliseconds. */
    public abstract float getDuration();
}
