/*
 * Wraps a DampedSpringAnimator as an interpolator: the model is set up once in the constructor,
 * and both duration and each fraction are read from it.
 */
package unnamed;

/**
 * Follows a damped spring from 0 to endPosition; the fraction is the spring's position over
 * endPosition at input times the spring's settle duration.
 */
public class SpringInterpolator extends ScaleInterpolator {
    private static final float MS_PER_SECOND = 1000f;

    private final DampedSpringAnimator model;

    private final float endPosition;

    public SpringInterpolator(float stiffness, float damping, float endPosition, float velocity,
            float valueThreshold) {
        this.endPosition = endPosition;
        this.model = new DampedSpringAnimator(stiffness, damping, valueThreshold);
        this.model.jumpTo(endPosition, velocity);
    }

    @Override
    public float getDuration() {
        return model.getEstimatedDuration();
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs of 1 or more return exactly 1, so the animation ends on its target.
        if (input >= 1f) {
            return 1f;
        }
        // getDuration is in milliseconds and the model's time in seconds: with a 500 ms duration,
        // input 0.5 reads the position at 0.25 s.
        float seconds = input * getDuration() / MS_PER_SECOND;
        return model.getPositionAt(seconds) / endPosition;
    }
}
