/*
 * Abstract AnimationMath update listener; subclasses handle each update's two float values.
 */
package unnamed;

public abstract class AbstractPositionListener implements AnimationMath.UpdateListener {
    @Override
    public abstract void onUpdate(AnimationMath animation, float first, float second);
}
