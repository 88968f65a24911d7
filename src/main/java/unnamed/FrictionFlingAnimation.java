package unnamed;

import androidx.annotation.FloatRange;

/**
 * Fling animation that represents the scroll decay animation with friction.
 */
public final class FrictionFlingAnimation
        extends BaseFlingAnimation<FrictionFlingAnimation> {

    /**
     * The model holds the friction and the velocity threshold. The min and max bounds stay on this
     * class, and updateValueAndVelocity applies them.
     */
    private final ExponentialDecayModel model = new ExponentialDecayModel();

    public FrictionFlingAnimation(final androidx.dynamicanimation.animation.FloatValueHolder valueHolder) {
        super(valueHolder);
        // Copies the base threshold into the model. Without it the model threshold stays 0, so the
        // model never reports equilibrium until setValueThreshold is called.
        model.setThreshold(getValueThreshold());
    }

    public <K> FrictionFlingAnimation(K object, androidx.dynamicanimation.animation.FloatPropertyCompat<K> property) {
        super(object, property);
        // Same threshold seeding as the other constructor.
        model.setThreshold(getValueThreshold());
    }

    /**
     * Sets the coefficient that decides how much the animation slows down each frame.
     *
     * @param friction the scalar multiplier used to calculate the deceleration of animaton.
     * @return the animation that decays the constant velocity based on the friction.
     */
    public FrictionFlingAnimation setFriction(@FloatRange(from = 0.0, fromInclusive = false)
                                                      float friction) {
        // Zero would make solveDecay divide by zero. A negative value would flip the stored
        // friction's sign, so velocity would grow instead of decaying.
        if (friction <= 0) {
            throw new IllegalArgumentException("Friction must be positive");
        }
        model.setFriction(friction);
        return this;
    }

    @Override
    public FrictionFlingAnimation setMinValue(float minValue) {
        super.setMinValue(minValue);
        return this;
    }

    @Override
    public FrictionFlingAnimation setMaxValue(float maxValue) {
        super.setMaxValue(maxValue);
        return this;
    }

    @Override
    public FrictionFlingAnimation setStartVelocity(float velocity) {
        super.setStartVelocity(velocity);
        return this;
    }

    @Override
    float getAcceleration(float value, float velocity) {
        return model.getAcceleration(value, velocity);
    }

    @Override
    boolean isAtEquilibrium(float value, float velocity) {
        // Reaching either bound ends the animation whatever the velocity is.
        return value >= maxValue
                || value <= minValue
                || model.isAtEquilibrium(value, velocity);
    }

    @Override
    void setValueThreshold(float threshold) {
        model.setThreshold(threshold);
    }

    @Override
    boolean updateValueAndVelocity(long deltaT) {
        // The model returns the same output object on every call, so both fields are copied out
        // before the next solve.
        BaseFlingAnimation.PositionVelocity
                positionVelocity = model.solveDecay(value, velocity,
                deltaT);

        value = positionVelocity.position;
        velocity = positionVelocity.velocity;

        // Out-of-range values are clamped and reported as finished. The velocity keeps its solved
        // value.
        if (value < minValue) {
            value = minValue;
            return true;
        }
        if (value > maxValue) {
            value = maxValue;
            return true;
        }
        return isAtEquilibrium(value, velocity);
    }

    /** Returns the friction coefficient multiplier. */
    public float getFriction() {
        return model.getFriction();
    }

    /**
     * The helper class that decays the fling animation with exponential decay.
     */
    static final class ExponentialDecayModel implements DecayModel {
        /**
         * The threshold is scaled by this factor, e.g. a threshold of 0.01 becomes a velocity
         * cutoff of 0.625.
         */
        private static final float THRESHOLD_SCALE = 62.5f;
        /**
         * The stored friction is negative so that exp(friction * t) decays. A multiplier of 1
         * stores -4.2.
         */
        private static final float FRICTION_DEFAULT = -4.2f;

        /**
         * Each solveDecay call overwrites this shared instance.
         */
        private final PositionVelocity output = new PositionVelocity();
        private float friction = FRICTION_DEFAULT;
        private float threshold;

        /**
         * Returns a boolean value of whether the animation has reached its end condition.
         *
         * @param value    current position of the target.
         * @param velocity current velocity of the target.
         */
        @Override
        public boolean isAtEquilibrium(float value, float velocity) {
            // While the threshold is 0 this is never true, because no absolute velocity is below
            // 0.
            return Math.abs(velocity) < threshold;
        }

        /**
         * Returns the acceleration of the velocity for the current position and velocity values.
         *
         * @param value    current position of the target.
         * @param velocity current velocity of the target.
         */
        @Override
        public float getAcceleration(float value, float velocity) {
            // The acceleration always opposes the velocity, because the stored friction is
            // negative.
            return velocity * friction;
        }

        /**
         * Returns the friction coefficient multiplier.
         */
        float getFriction() {
            // Converts back to the caller's multiplier, e.g. a stored -8.4 returns 2.
            return friction / FRICTION_DEFAULT;
        }

        /**
         * Sets the friction coefficient multiplier.
         */
        void setFriction(float friction) {
            // A multiplier of 2 stores -8.4, which decays velocity twice as fast.
            this.friction = FRICTION_DEFAULT * friction;
        }

        /**
         * Sets the velocity threshold.
         */
        void setThreshold(float threshold) {
            this.threshold = threshold * THRESHOLD_SCALE;
        }

        /**
         * Computes the position and velocity of a decay animation after a certain period of time.
         * It uses the exponential decay equation as the core equation.
         *
         * @param position    starting position
         * @param velocity    starting velocity
         * @param deltaT time elapsed
         * @return the position and velocity at time {@param deltaT} from the original values
         */
        PositionVelocity solveDecay(float position, float velocity,
                                    long deltaT) {
            // Update velocity
            output.velocity = (float) (velocity * Math.exp((deltaT / 1000f) * friction));
            // Update position
            output.position = (float) (position - (velocity / friction)
                    + (velocity / friction) * Math.exp((friction * deltaT)
                    / 1000f));
            // Revise out of bound animation due to numerical error
            if (isAtEquilibrium(output.position, output.velocity)) {
                // Velocity below the threshold is snapped to 0. The position is kept.
                output.velocity = 0f;
            }
            // Example: velocity 1000, deltaT 16 ms, friction -4.2 gives exp(-0.0672) ≈ 0.935. That
            // yields velocity ≈ 935 and a position gain of ≈ 238.1 × 0.065 ≈ 15.5.
            return output;
        }
    }
}
