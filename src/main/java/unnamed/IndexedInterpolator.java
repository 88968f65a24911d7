/*
 * Builds a CurveFit arc curve from the mode ids, key positions and values, and hands it to
 * CurveFitInterpolator.
 */
package unnamed;

import androidx.constraintlayout.motion.utils.CurveFit;

/**
 * Arcs between the keys; id[i] picks the arc mode of segment i.
 */
class IndexedInterpolator extends CurveFitInterpolator {
    IndexedInterpolator(int[] id, double[] keys, double[][] values) {
        super(CurveFit.getArc(id, keys, values));
    }
}
