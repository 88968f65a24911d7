/*
 * Adapts ConstraintLayout's CurveFit to Interpolator2: every method forwards to the matching
 * getPos or getSlope overload, so values and slopes come from the wrapped fit unchanged.
 */
package unnamed;

import androidx.constraintlayout.motion.utils.CurveFit;

/**
 * Interpolator2 over a constraint-layout curve fit: knots are its time points, ids its dimensions.
 */
class CurveFitInterpolator extends Interpolator2 {
    private final CurveFit fit;

    CurveFitInterpolator(CurveFit fit) {
        this.fit = fit;
    }

    @Override
    public double valueAt(double position, int id) {
        return fit.getPos(position, id);
    }

    @Override
    public double[] getKnots() {
        return fit.getTimePoints();
    }

    @Override
    public void copyValues(double position, double[] values) {
        // Fills the caller's array in place instead of returning a new one.
        fit.getPos(position, values);
    }

    @Override
    public void copyValuesFloat(double position, float[] values) {
        fit.getPos(position, values);
    }

    @Override
    public double derivativeAt(double position, int id) {
        return fit.getSlope(position, id);
    }

    @Override
    public void derivativesInto(double position, double[] dx) {
        fit.getSlope(position, dx);
    }
}
