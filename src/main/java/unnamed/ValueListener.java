/*
 * A single-method interface, so a lambda or method reference can serve as the listener.
 */
package unnamed;

/**
 * Told when a value changes.
 *
 * @param <T> the value's type
 */
public interface ValueListener<T> {
    void onValueChanged(T value);
}
