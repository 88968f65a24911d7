/*
 * Wraps a damped spring as a fling sampler: sampleAt accumulates elapsed milliseconds and
 * evaluates the spring's position and velocity at that time into one reused FloatPair.
 */
package unnamed;

/**
 * The class wraps DampedSpringAnimator to be used as a fling animation
 */
public class FlingSampler extends DampedSpringAnimator {
    private final AnimationBase.FloatPair value;
    private float elapsedMs = 0.0f;

    public FlingSampler(float initialPos, float initialVelocity) {
        super(initialPos, initialVelocity, DampedSpringAnimator.toleranceStep);
        this.elapsedMs = 0.0f;
        this.value = new AnimationBase.FloatPair();

    }

    /**
     * Clears only the elapsed time and the output pair; the spring's start values stay as
     * constructed.
     */
    public FlingSampler reset() {
        this.elapsedMs = 0;
        this.value.position = 0;
        this.value.velocity = 0;
        return this;
    }

    public AnimationBase.FloatPair sampleAt(long intervalInMs) {
        // Two 16 ms calls evaluate at 0.016 s, then at 0.032 s.
        float elapsedSecs = (this.elapsedMs += intervalInMs) / MS_PER_SECOND;
        this.value.position = this.getPositionAt(elapsedSecs);
        this.value.velocity = this.getVelocityAt(elapsedSecs);
        return value;
    }

    private static final float MS_PER_SECOND = 1000.0f;
}
