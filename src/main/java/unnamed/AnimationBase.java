/*
 * Holder class with no instances, used only to group small mutable value types. FloatPair carries
 * a sampled position and velocity as public fields set in place.
 */
package unnamed;

/**
 * Value types the physics animations hand back.
 */
public final class AnimationBase {
    private AnimationBase() {
    }

    /** A sampled position with its velocity. */
    public static class FloatPair {
        public float position;

        public float velocity;
    }
}
