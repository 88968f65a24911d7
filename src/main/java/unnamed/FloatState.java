/*
 * Holds a single mutable float, set at construction and changed through its setter.
 */
package unnamed;

public final class FloatState {

    private float value = 0;

    public FloatState(float value) {
        this.setValue(value);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
