/*
 * A single-method interface, so a lambda can supply the mapping from one float to another.
 */
package unnamed;

/**
 * A function of one float, such as an animation's value over time.
 */
public interface FloatFunction {
    float evaluate(float input);
}
