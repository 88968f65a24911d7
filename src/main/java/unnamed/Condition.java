package unnamed;

import android.annotation.SuppressLint;

/**
 * Tests a value of type {@code T}.
 *
 * @param <T> the type of the value that is tested
 */
public interface Condition<T> {

	/**
	 * Tests the given value.
	 *
	 * @param value the value to test
	 * @return true if the value matches, false otherwise
	 */
	@SuppressLint("UnknownNullness")
	boolean test(T value);
}
