/*
 * Animates one float value with a spring, reading and writing it through a WrapperCallback on a
 * target or through a FloatValueHolder. The spring works in offsets from startValue: it starts at
 * endValue minus startValue, and each frame sets value to the spring position plus startValue.
 * animateTo retargets a running animation by parking the new end in pendingEndValue, which the
 * next frame consumes by rebasing startValue to the current value. reset clears target and
 * converter, and startFrom supplies them again with new spring settings.
 */
package unnamed;

public class PropertySpringAnimation extends AnimationBase<PropertySpringAnimation> {

    /**
     * Passed as the third argument of every setStartState call here.
     */
    private static final int UNSET = -1;

    // Marks that no end value is waiting to be applied
    private static final float DEFAULT_VALUE = Float.MAX_VALUE;

    private float startValue = 0.0F;
    private float endValue = 0.0F;
    private float pendingEndValue = DEFAULT_VALUE;

    private SpringForce spring;

    public <T> PropertySpringAnimation(T t, WrapperCallback<T> wrapperCallback) {
        super(t, wrapperCallback);
    }

    /**
     * Takes the start from the target's current value and starts the spring at the offset endValue
     * minus startValue, so a current value of 100 and an end of 300 start it at 200 with
     * startVelocity.
     */
    public <T> PropertySpringAnimation(T t, WrapperCallback<T> wrapperCallback, float stiffness, float dampingRatio,
            float endValue, float startVelocity) {
        super(t, wrapperCallback);
        super.setVelocity(startVelocity);
        this.endValue = endValue;
        this.startValue = wrapperCallback.getValue(t);
        this.spring = new SpringForce(stiffness, dampingRatio);
        spring.setFinalPosition(this.getMinVisibleChange())
                .setValueThreshold(0.0F)
                .setStartState(endValue - this.startValue, startVelocity, UNSET);
    }

    /**
     * Like the constructor above but with an explicit startValue, which is also handed to the base
     * class so both begin from the same value.
     */
    public <T> PropertySpringAnimation(T t, WrapperCallback<T> wrapperCallback, float stiffness, float dampingRatio,
            float startValue, float endValue, float startVelocity) {
        super(t, wrapperCallback);
        super.setStartValue(startValue);
        super.setVelocity(startVelocity);
        this.startValue = startValue;
        this.endValue = endValue;
        this.spring = new SpringForce(stiffness, dampingRatio);
        spring.setFinalPosition(this.getMinVisibleChange())
                .setValueThreshold(0.0F)
                .setStartState(this.endValue - this.startValue, startVelocity, UNSET);
    }

    /**
     * With a ready-made spring only the final position and threshold are set; no start state is
     * given here, and endValue stays 0 until animateTo or startFrom sets it.
     */
    public <T> PropertySpringAnimation(T t, WrapperCallback<T> wrapperCallback, SpringForce spring) {
        super(t, wrapperCallback);
        this.spring = spring;
        this.startValue = wrapperCallback.getValue(t);
        spring.setFinalPosition(this.getMinVisibleChange())
                .setValueThreshold(0.0F);
    }

    public PropertySpringAnimation(FloatValueHolder floatValueHolder) {
        super(floatValueHolder);
    }

    public <T> PropertySpringAnimation(FloatValueHolder floatValueHolder, float stiffness,
            float dampingRatio, float endValue, float startVelocity) {
        super(floatValueHolder);
        super.setVelocity(startVelocity);
        this.endValue = endValue;
        this.startValue = floatValueHolder.getValue();
        this.spring = new SpringForce(stiffness, dampingRatio);
        // The final position is the absolute distance to travel scaled by
        // SpringConfig.THRESHOLD_SCALE, instead of the minimum visible change the other
        // constructors use.
        spring.setFinalPosition(
                Math.abs(endValue - floatValueHolder.getValue()) * SpringConfig.THRESHOLD_SCALE);
        spring.setValueThreshold(0.0F);
        spring.setStartState(this.endValue - this.startValue, startVelocity, UNSET);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    void setSpringValue(float v) {
        this.spring.setFinalPosition(v);
    }

    @Override
    float getAcceleration(float value, float velocity) {
        return 0;
    }

    public PropertySpringAnimation animateTo(float finalValue, float velocity) {
        // While running, the new end is only recorded and applied on the next frame, so the spring
        // is not reset mid-flight.
        if (isRunning()) {
            pendingEndValue = finalValue;
        } else {
            pendingEndValue = DEFAULT_VALUE;
            // Before the first start the target's current value becomes the origin; after that the
            // previous startValue is kept.
            if (!started) {
                startValue = converter.getValue(target);
            }
            super.setVelocity(velocity);
            endValue = finalValue;
            getSpring().reset()
                    .setValueThreshold(0.0F)
                    .setStartState(this.endValue - this.startValue, velocity,
                            UNSET);
            this.start();
        }
        return this;
    }

    public SpringForce getSpring() {
        return spring;
    }

    public float getStartValue() {
        return startValue;
    }

    public PropertySpringAnimation reset() {
        // Afterwards the instance has no target or converter, so it needs startFrom before values
        // can be read again; removal from AnimationHandler stops further frames.
        this.target = null;
        this.converter = null;
        this.setVelocity(0f);
        this.endValue = 0.0F;
        this.startValue = 0.0F;
        getSpring().reset()
                .setValueThreshold(0.0F)
                .setStartState(1.0F, 0f, UNSET);
        AnimationHandler.getInstance().removeAnimation(this);
        return super.getSelf();
    }

    public <T> PropertySpringAnimation startFrom(T target, WrapperCallback<T> converter,
            float stiffness, float dampingRatio, float endValue, float velocity) {
        super.init(target, converter);
        this.setVelocity(velocity);
        this.endValue = endValue;
        Object finalTarget = this.target;
        WrapperCallback finalConverter = this.converter;
        // With no target the start is 0: a fresh FloatValueHolder-backed converter is made when
        // none was given, otherwise the given converter is set to 0 for the null target.
        if (finalTarget == null) {
            if (finalConverter == null) {
                final FloatValueHolder floatValueHolder = new FloatValueHolder(0);
                this.converter = new WrapperCallback("FloatValueHolder") {
                    @Override
                    public float getValue(Object object) {
                        return floatValueHolder.getValue();
                    }

                    @Override
                    public void setValue(Object object, float value) {
                        floatValueHolder.setValue(value);
                    }
                };
            } else {
                finalConverter.setValue(finalTarget, 0);
            }
            startValue = 0;
        } else {
            startValue = finalConverter.getValue(finalTarget);
        }
        spring.reset().setStiffness(stiffness)
                .setDampingRatio(dampingRatio)
                .setValueThreshold(0.0F)
                .setStartState(this.endValue - startValue, velocity, UNSET);
        return this;
    }

    public void setSpring(SpringForce spring) {
        this.spring = spring;
    }

    @Override
    public PropertySpringAnimation setStartValue(float startValue) {
        super.setStartValue(startValue);
        this.startValue = startValue;
        // The spring's current velocity is kept while the origin moves, so the restarted state
        // carries on at the same speed.
        float velocity = this.spring.getVelocity();
        this.spring.setValueThreshold(0.0F);
        this.spring.setStartState(this.endValue - this.startValue, velocity, UNSET);
        return this;
    }

    @Override
    boolean doAnimationFrame(long frameTime) {

        // A pending end from animateTo moves the origin to the current value and restarts the
        // spring from the remaining offset, so a current value of 180 and a new end of 250 restart
        // it at 70. This frame always reports not finished.
        if (pendingEndValue != DEFAULT_VALUE) {
            endValue = pendingEndValue;
            pendingEndValue = DEFAULT_VALUE;
            setVelocity(velocity);
            float currentValue = converter.getValue(target);
            startValue = currentValue;
            spring.setStartStateNow(endValue - currentValue, velocity);
            AnimationBase.State state = spring.getState(frameTime / 2);
            this.value = state.position + startValue;
            this.velocity = state.velocity;
            return false;
        }

        AnimationBase.State state = spring.getState(frameTime);
        float position = state.position;
        this.value = position + startValue;
        this.velocity = state.velocity;

        // Equilibrium is tested on the offset, not the absolute value; once reached the value
        // snaps to startValue plus the spring's final position, velocity drops to 0 and true is
        // returned.
        if (isAtEquilibrium(this.value - startValue, this.velocity)) {
            this.value = spring.getFinalPosition() + startValue;
            this.velocity = 0.0F;
            return true;
        }
        return false;
    }

    @Override
    boolean isAtEquilibrium(float value, float velocity) {
        return spring.isAtEquilibrium(value, velocity);
    }
}
