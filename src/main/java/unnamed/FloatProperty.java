package unnamed;

/**
 * A named float value that can be read from and written to an object of type T.
 */
public abstract class FloatProperty<T> {

    /**
     * Only stored here. getValue and setValue never read it.
     */
    final String name;

    public FloatProperty(String name) {
        this.name = name;
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
