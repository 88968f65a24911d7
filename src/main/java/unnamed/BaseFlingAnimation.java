/*
 * Frame-driven animation of one float property. start reads the current value from the property,
 * then a Choreographer callback reposts itself each frame. On each frame it asks the subclass to
 * advance value and velocity by the elapsed milliseconds, clamps the value to the bounds and
 * writes it back. The loop ends when the subclass reports completion, or when cancel clears the
 * running flag, which the next frame checks before doing any work. Setters only assign fields, so
 * they take effect for frames run after the call.
 */
package unnamed;

import android.view.Choreographer;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;

/**
 * Animates one float of a target frame by frame: each frame the subclass advances value and
 * velocity, and the result is written to the property until the subclass reports equilibrium.
 *
 * @param <T> the concrete animation, returned by the setters for chaining
 */
abstract class BaseFlingAnimation<T extends BaseFlingAnimation<T>> {
    /** The smallest change of a pixel-valued property that shows. */
    private static final float MIN_VISIBLE_CHANGE_PIXELS = 1f;

    /** The value threshold is this part of the smallest visible change. */
    private static final float THRESHOLD_MULTIPLIER = 0.75f;

    private static final long NANOS_PER_MILLI = 1_000_000L;

    float value;

    float velocity;

    /**
     * The bounds default to the full float range, so nothing is clamped unless they are set; the
     * lower bound uses -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float.
     */
    float maxValue = Float.MAX_VALUE;

    float minValue = -Float.MAX_VALUE;

    private final Object target;

    @SuppressWarnings("rawtypes")
    private final FloatPropertyCompat property;

    private boolean running;

    private long lastFrameNanos;

    /**
     * For a bare FloatValueHolder, target stays null and the adapter property ignores its object
     * argument, reading and writing the holder instead.
     */
    BaseFlingAnimation(final FloatValueHolder valueHolder) {
        this.target = null;
        this.property = new FloatPropertyCompat<Object>("FloatValueHolder") {
            @Override
            public float getValue(Object object) {
                return valueHolder.getValue();
            }

            @Override
            public void setValue(Object object, float value) {
                valueHolder.setValue(value);
            }
        };
    }

    <K> BaseFlingAnimation(K object, FloatPropertyCompat<K> property) {
        this.target = object;
        this.property = property;
    }

    float getValueThreshold() {
        // Evaluates to 1 * 0.75 = 0.75 with the constants here.
        return MIN_VISIBLE_CHANGE_PIXELS * THRESHOLD_MULTIPLIER;
    }

    @SuppressWarnings("unchecked")
    public T setMinValue(float minValue) {
        this.minValue = minValue;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setStartVelocity(float velocity) {
        this.velocity = velocity;
        return (T) this;
    }

    public boolean isRunning() {
        return running;
    }

    /** Starts from the property's current value on the next frame; must run on a looper thread. */
    @SuppressWarnings("unchecked")
    public void start() {
        // A second start while running is ignored and does not re-read the property's value.
        if (running) {
            return;
        }
        running = true;
        value = property.getValue(target);
        // Zero marks the first frame, which then advances by 0 ms, so the motion does not jump by
        // the time spent waiting for that frame.
        lastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                if (!running) {
                    return;
                }
                // Integer division truncates to whole milliseconds, so a 16.6 ms frame (16_600_000
                // ns) advances by 16.
                long deltaT = lastFrameNanos == 0 ? 0 : (frameTimeNanos - lastFrameNanos) / NANOS_PER_MILLI;
                lastFrameNanos = frameTimeNanos;
                boolean finished = updateValueAndVelocity(deltaT);
                // Clamping runs after the subclass step, so the subclass may overshoot but the
                // property never receives a value outside [minValue, maxValue].
                value = Math.min(Math.max(value, minValue), maxValue);
                property.setValue(target, value);
                // The final clamped value is written before running is cleared, so the property
                // ends on the last computed value.
                if (finished) {
                    running = false;
                } else {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        });
    }

    public void cancel() {
        // Only clears the flag; the already posted callback sees it on its next frame and returns
        // without writing, so the property keeps its last value.
        running = false;
    }

    abstract float getAcceleration(float value, float velocity);

    abstract boolean isAtEquilibrium(float value, float velocity);

    abstract void setValueThreshold(float threshold);

    /** Advances value and velocity by deltaT milliseconds; true once the animation is done. */
    abstract boolean updateValueAndVelocity(long deltaT);

    /** A position with its velocity. */
    static class PositionVelocity {
        float position;

        float velocity;
    }

    /** The force that slows the motion down. */
    interface DecayModel {
        boolean isAtEquilibrium(float value, float velocity);

        float getAcceleration(float value, float velocity);
    }
}
