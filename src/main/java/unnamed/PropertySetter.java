package unnamed;

/**
 * Sets a property by key.
 */
public interface PropertySetter {
    /**
     * set function
     *
     * @param key property key
     * @param value property value
     */
    void set(String key, Object value);
}
