/*
 * Feeds the knots and values to androidx's MonotonicCurveFit and hands that fit to
 * CurveFitInterpolator.
 */
package unnamed;

import androidx.constraintlayout.motion.utils.MonotonicCurveFit;

/**
 * Piecewise cubic through the knots that keeps each segment monotonic.
 */
class PolynomialInterpolator extends CurveFitInterpolator {
    PolynomialInterpolator(double[] knots, double[][] values) {
        super(new MonotonicCurveFit(knots, values));
    }
}
