package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/** An interface to measure a {@link RectF} and return a single float value. */
public interface RectMeasurer {
  /**
   * Returns the result of this measurement.
   *
   * @param rect the RectF to use for this measurement.
   */
  float measure(@NonNull RectF rect);
}
