/*
 * Ignores its input and returns the stored value, which setValue changes in place and returns this
 * for chaining.
 */
package unnamed;

public class ConstantFloatFunction implements FloatFunction {
	private float value;

	public ConstantFloatFunction(float value) {
		this.value = value;
	}

	@Override
	public float evaluate(float input) {
		return value;
	}

	public ConstantFloatFunction setValue(float value) {
		this.value = value;
		return this;
	}
}
