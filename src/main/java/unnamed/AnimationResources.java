/*
 * Re-exposes two R.anim interpolator ids under AnimationIds so helpers can name them without
 * importing R. Neither class can be instantiated.
 */
package unnamed;

import com.huawei.netopen.app.R;

/**
 * Holder of the animation resource ids the animator helpers load.
 */
public final class AnimationResources {
    private AnimationResources() {
    }

    public static final class AnimationIds {
        public static final int cubic_bezier_interpolator_type_33_33 = R.anim.cubic_bezier_interpolator_type_33_33;

        public static final int cubic_bezier_interpolator_type_20_80 = R.anim.cubic_bezier_interpolator_type_20_80;

        private AnimationIds() {
        }
    }
}
