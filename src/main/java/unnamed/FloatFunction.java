package unnamed;

/**
 * A function from one float to another.
 */
public interface FloatFunction {
    float evaluate(float input);
}
