/*
 * Interpolator whose curve is a polyline through key values spaced evenly over the input range,
 * with subclasses supplying the values; inputs at or beyond 0 and 1 return exactly 0 and 1.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

/**
 * 抽象分段插值器
 *
 */
abstract class PiecewiseInterpolator implements Interpolator {
    private static final int POINT_DIMENSION = 2;

    private final float[] keyPoints;

    private final float segmentLength;

    /**
     * 插值器构造方法
     *
     * @param points - 插值器坐标点
     */
    PiecewiseInterpolator(@NonNull float[] points) {
        keyPoints = points;
        // n points give n - 1 segments of width 1 / (n - 1); with fewer than two points the width
        // is 0.
        if (points.length > POINT_DIMENSION - 1) {
            segmentLength = 1.0f / (points.length - 1);
        } else {
            segmentLength = 0;
        }
    }

    @Override
    public float getInterpolation(float input) {
        float result;
        if (Float.compare(input, 1.f) >= 0) {
            result = 1f;
        } else if (Float.compare(input, 0.f) <= 0) {
            result = 0f;
        } else if (keyPoints.length <= 1) {
            result = keyPoints.length > 0 ? keyPoints[0] : 0f;
        } else {
            // With points 0, 0.5, 1, input 0.75 gives index 1, factor (0.75 - 0.5) / 0.5 = 0.5 and
            // result 0.5 + 0.5 * 0.5 = 0.75.
            int index = (int) (input * (keyPoints.length - 1));
            // Capping index at n - 2 keeps index + 1 inside the array.
            if (index >= keyPoints.length - POINT_DIMENSION) {
                index = keyPoints.length - POINT_DIMENSION;
            }
            float factor;
            if (Float.compare(segmentLength, 0.f) == 0) {
                factor = 0f;
            } else {
                factor = (input - index * segmentLength) / segmentLength;
            }
            result = keyPoints[index] + factor * (keyPoints[index + 1] - keyPoints[index]);
        }
        return result;
    }
}
