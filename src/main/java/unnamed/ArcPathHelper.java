/*
 * Adds to a ShapePath: addArc draws one straight line from the current point to
 * (startCornerRadius, 0), and addArcCompat forwards to it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public class ArcPathHelper {

    public void addArc(float startCornerRadius, float endCornerRadius, float sweepAngle,
                       @NonNull ShapePath pathBuilder) {
        pathBuilder.lineTo(startCornerRadius, 0);
    }

    @Deprecated
    public void addArcCompat(float cornerRadius, float sweepAngle, @NonNull ShapePath pathBuilder) {
        // Passes half the radius as the end radius, so 8 gives start 8 and end 4.
        addArc(cornerRadius, cornerRadius / 2f, sweepAngle, pathBuilder);
    }

    boolean isClosedShape() {
        return false;
    }
}
