/*
 * Measures a rectangle as a fixed fraction of its height, for example 0.25 on a rectangle 200
 * pixels tall gives 50. Equality looks only at the fraction, so two measurers with the same
 * fraction are equal.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.Arrays;

public final class HeightFraction implements RectMeasurer {
	private final float fraction;

	public HeightFraction(@FloatRange(from = 0.0, to = 1.0) float fraction) {
		this.fraction = fraction;
	}

	@Override
	public float measure(@NonNull RectF bounds) {
		return fraction * bounds.height();
	}

	@FloatRange(from = 0.0, to = 1.0)
	public float getFraction() {
		return fraction;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof HeightFraction)) return false;

		HeightFraction that = (HeightFraction) o;
		return fraction == that.fraction;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[]{fraction});
	}
}
