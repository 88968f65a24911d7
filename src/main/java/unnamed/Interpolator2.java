package unnamed;

/**
 * An abstract class for interpolation.
 * A number of different implementations of this class are provided.
 * The simplest class is constant interpolation.
 */
public abstract class Interpolator2 {
    
    public static final int MODE_POLYNOMIAL = 0;

    public static final int MODE_SPLINE = 1;

    public static final int MODE_CONSTANT = 2;
    
    /**
     * get the the value at the given position.
     * @param position The position for which the data is obtained.
     * @param id The Id of the variable in question.
     * @return the value.
     */
    public abstract double valueAt(double position, int id);

    abstract public double[] getKnots();

    abstract public void copyValues(double position, double[] values);

    abstract public void copyValuesFloat(double position, float[] values);

    abstract public double derivativeAt(double position, int id);

    abstract public void derivativesInto(double position, double[] dx);
    
    /**
     * @param mode : Options are:
     *            <ul>
     *            <li>Interpolator2.MODE_SPLINE
     *            <li>Interpolator2.MODE_POLYNOMIAL
     *            <li>Interpolator2.MODE_CONSTANT
     *            </ul>
     */
    public static Interpolator2 create(int mode, double[] knots, double[][] values) {
        // A single knot cannot be interpolated, so it is forced to constant mode; a zero-length
        // knot array throws at knots[0]. Any mode other than constant or polynomial falls through
        // to spline.
        if (knots.length == 1)
            mode = MODE_CONSTANT;
        switch (mode) {
            case MODE_CONSTANT: return new ConstantInterpolator(knots[0], values[0]);
            case MODE_POLYNOMIAL: return new PolynomialInterpolator(knots, values);
            default:
                return new CurveFitInterpolator(new androidx.constraintlayout.motion.utils.LinearCurveFit(knots, values));
        }
    }
    
    /**
     * Create an indexed interpolator.
     * @param id index into keys to indicate which keys are used.
     * @param keys the keys or the independent variables.
     * @param values The values of the dependent variables.
     * @return the indexed interpolator.
     */
    public static Interpolator2 createIndexed(int[] id, double[] keys, double[][] values) {
        return new IndexedInterpolator(id, keys, values);
    }

    /**
     * Simple constant interpolator for a single point.
     * Can just return the value.
     */
    static class ConstantInterpolator extends Interpolator2 {

        double value;

        double[] values;

        /**
         * x is kept only to report as the single knot.
         */
        ConstantInterpolator(double x, double[] values) {
            value = x;
            this.values = values;
        }

        @Override
        public double valueAt(double position, int id) {
            return values[id];
        }

        @Override
        public double[] getKnots() {
            return new double[] {
                value
            };
        }

        @Override
        public void copyValues(double position, double[] values) {
            // The target must be at least as long as the stored values, or arraycopy throws.
            System.arraycopy(this.values, 0, values, 0, this.values.length);
        }

        @Override
        public void copyValuesFloat(double position, float[] values) {
            for (int i = 0; i < this.values.length; i++) {
                values[i] = (float) this.values[i];
            }
        }

        @Override
        public double derivativeAt(double position, int id) {
            return 0;
        }

        @Override
        public void derivativesInto(double position, double[] dx) {
            for (int i = 0; i < values.length; i++) {
                dx[i] = 0.f;
            }

        }
    }
}
