/*
 * Contract for a slider's mapping between pixel positions and values, clamping to a minimum and
 * maximum, step and padding, and hit-testing its thumb.
 */
package unnamed;

public interface SliderScale {
    float toValue(float pixel);

    float toPixel(float value);

    float clamp(float value);

    SliderScale setValue(float value);

    float getRadius();

    SliderScale setRadius(float radius);

    float getStrokeWidth();

    boolean contains(float mx, float my);

    float getOffset();

    float getMinValue();

    float getMaxValue();

    float getValue();

    boolean isEnabled();

    boolean isValueInRange(float value);

    float getStep();

    float getPaddingStart();

    float getPaddingEnd();
}
