/*
 * Shared state for physics motion models: subclasses read the start and target positions, the
 * start velocity, the start time and the two rest tolerances, and answer position, velocity,
 * acceleration and settling queries over time.
 */
package unnamed;

/**
 * Base of the physics models: holds the motion's start, target, start time and the tolerances
 * at which it counts as resting. Times passed to the getters are in seconds; a negative time
 * means now.
 */
public abstract class BaseAnimator {
    /** One display frame, in milliseconds. */
    public static final float frameIntervalMs = 16f;

    protected float startPosition;

    protected float targetPosition;

    protected float startVelocity;

    protected long startTime;

    protected float tolerance;

    protected float velocityTolerance;

    public BaseAnimator setTolerance(float tolerance) {
        // Both tolerances are set together, so velocityTolerance always follows the last position
        // tolerance; for example, 0.5 gives 0.5 * 1000 / 16 = 31.25 per second.
        this.tolerance = tolerance;
        // The velocity tolerance is the position tolerance covered in one frame, in units per second.
        this.velocityTolerance = tolerance * 1000f / frameIntervalMs;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The tolerances a subclass can compare against stay 0 until setTolerance runs.
     */
    public abstract boolean isAtRest(float position, float velocity);

    public abstract float getPeakAmplitude();

    public abstract boolean isSettled();

    /** In milliseconds. */
    public abstract float getEstimatedDuration();

    public abstract float getAcceleration();

    public abstract boolean isSettledAt(float time);

    public abstract float getPositionAt(float time);

    public abstract float getAccelerationAt(float time);

    public abstract float getVelocityAt(float time);

    public abstract float getVelocity();

    public abstract float getPosition();
}
