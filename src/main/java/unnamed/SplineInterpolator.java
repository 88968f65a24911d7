/*
 * Fits a natural cubic spline through a sequence of multi-dimensional points, one spline per
 * dimension. Each spline is made of one cubic piece per pair of neighbouring points. Each
 * segment's length is estimated from 10 straight chords, and points are then looked up by a
 * fraction of the total estimated length. computeSpline, or the constructor that takes samples,
 * must run before any evaluate method.
 */
package unnamed;

import java.lang.reflect.Array;

public class SplineInterpolator {
	int dimensions, pieceCount;
	SplinePiece[][] pieces;
	double[][] samples;
	double[] segmentLengths;
	double totalLength;
	/**
	 * Solves the tridiagonal system for the slopes d at each point (diagonal 2, 4, ..., 4, 2 with
	 * ones beside it) by forward elimination and back substitution. It needs at least 2 samples
	 * and returns length - 1 pieces.
	 */
	static SplinePiece[] computeSplinePieces(int length, double[] samples) {
		double[] c = new double[length];
		double[] b = new double[length];
		double[] d = new double[length];
		int lastIdx = length - 1;
		c[0] = 0.5;
		for(int i=1;i<lastIdx;i++) {
			// c holds the reciprocal pivots produced by the forward elimination.
			c[i] = 1.0 / (4.0 - c[i - 1]);
		}
		c[lastIdx] = 1.0 / (2.0 - c[lastIdx - 1]);
		
		b[0] = c[0] * 3 * (samples[1]-samples[0]);
		for(int i=1;i<lastIdx;i++) {
			b[i] = (3 * (samples[i + 1] - samples[i - 1]) - b[i - 1]) * c[i];
		}
		b[lastIdx] = (3 * (samples[lastIdx] - samples[lastIdx - 1]) - b[lastIdx - 1]) * c[lastIdx];
		d[lastIdx] = b[lastIdx];
		// Back substitution, from the last slope down to the first.
		for(int i=lastIdx-1;i>=0;i--) {
			d[i] = b[i] - c[i] * d[i + 1];
		}
		SplinePiece[] result = new SplinePiece[lastIdx];
		for(int i=0;i<lastIdx;i++) {
			// The coefficients make each piece run from samples[i] at x=0 to samples[i+1] at x=1,
			// with slopes d[i] and d[i+1] at those ends.
			result[i] = new SplinePiece((float)samples[i], 
					d[i], 3.0f * (samples[i + 1] - samples[i]) - d[i] * 2.0f - d[i + 1],
					2 * (samples[i] - samples[i + 1]) + d[i] + d[i + 1]);
		}
		return result;
	}
	
	/** Approximates the curve length by sampling it in steps of 0.1 and summing the segment lengths. */
	public double computeCurveLength(SplinePiece[] spline) {
        int n = spline.length;
        double d[] = new double[spline.length];
        double sums;
        double x, fn;
        x = 0.0;
        sums = 0.0;
        while (x < 1.0) {
            fn = 0.0;
            for (int i = 0; i < spline.length; i++) {
                // Stores the new value in d[i] while taking the difference from the previous one.
                // The x=0 pass only fills d, which is why its sum is skipped.
                double diff = d[i] - (d[i] = spline[i].evaluate(x));
                fn += diff * diff;
            }
            if (x > 0.0) {
            		sums += Math.sqrt(fn);
            }
            x += (1.0 / 10.0);
        }
        fn = 0.0;
        // The last chord always ends at exactly x = 1.0, the piece's end point.
        for (int i = 0; i < spline.length; i++) {
            double diff = d[i] - (d[i] = spline[i].evaluate(1.0));
            fn += diff * diff;
        }
        sums += Math.sqrt(fn);
        return sums;
	}
	/** Evaluates function at a given distance.
	 * @param distanceScale 0 for the start of the spline, 1 for the end
	 * @param desiredDimension index of the dimension to evaluate
	 * @return the value in that dimension
	 */
	public double evaluateAt(double distanceScale, int desiredDimension) {
		// Example: segment lengths {2, 3} and scale 0.6 give d = 3. The first segment is passed,
		// leaving d = 1 in segment 1, which is evaluated at 1/3.
		double d = distanceScale * totalLength;
		int idx = 0;
		// The loop never goes past the last segment, so a scale above 1 evaluates that piece
		// beyond x = 1.
		while(idx < segmentLengths.length - 1) {
			if (!(segmentLengths[idx] < d)) {
				break;
			}
			d -= segmentLengths[idx];
			idx++;
		}
		return pieces[desiredDimension][idx].evaluate((d / segmentLengths[idx]));
	}
	
	/**
	 * output may be no longer than the number of dimensions, since each index selects a
	 * dimension's pieces.
	 */
	public void evaluateAll(double distanceScale, double[] output) {
		double d = distanceScale * totalLength;
		int idx = 0;
		while(idx < segmentLengths.length - 1) {
			if (!(segmentLengths[idx] < d)) {
				break;
			}
			d -= segmentLengths[idx];
			idx++;
		}
		for(int i=0;i<output.length;i++) {
			output[i] = pieces[i][idx].evaluate((d / segmentLengths[idx]));
		}
	}
	
	public void evaluateAllFloat(double distanceScale, float[] output) {
		double d = distanceScale * totalLength;
		int idx = 0;
		while(idx < segmentLengths.length - 1) {
			if (!(segmentLengths[idx] < d)) {
				break;
			}
			d -= segmentLengths[idx];
			idx++;
		}
		for(int i=0;i<output.length;i++) {
			output[i] = (float)pieces[i][idx].evaluate((d / segmentLengths[idx]));
		}
	}
	
	/**
	 * The derivative is taken with respect to the piece's local parameter, not to the distance
	 * along the curve.
	 */
	public void evaluateDerivativeAll(double distanceScale, double[] output) {
		double d = distanceScale * totalLength;
		int idx = 0;
		while(idx < segmentLengths.length - 1) {
			if (!(segmentLengths[idx] < d)) {
				break;
			}
			d -= segmentLengths[idx];
			idx++;
		}
		for(int i=0;i<output.length;i++) {
			output[i] = pieces[i][idx].evaluateDerivative((d / segmentLengths[idx]));
		}
	}
	
	public SplineInterpolator(double[][] samples) {
		computeSpline(samples);
	}
	
	public SplineInterpolator() {
		
	}
	
	public void computeSpline(double[][] samples) {
		// Input is indexed [point][dimension] and is transposed below into [dimension][point].
		// pieceCount is the number of points, one more than the number of pieces.
		dimensions = samples[0].length;
		pieceCount = samples.length;
		this.samples = (double[][]) Array.newInstance(double.class, dimensions, pieceCount);
		pieces = new SplinePiece[dimensions][];
		for(int i=0;i<dimensions;i++){
			for(int t=0;t<pieceCount;t++) {
				this.samples[i][t] = samples[t][i];
			}
		}
		
		
		for(int i=0;i<dimensions;i++) {
			pieces[i] = computeSplinePieces(this.samples[i].length, this.samples[i]);
		}
		// One length entry per piece; each combines all dimensions through computeCurveLength.
		segmentLengths = new double[pieceCount - 1];
		totalLength = 0;
		SplinePiece[] array = new SplinePiece[dimensions];
		for(int i=0;i<segmentLengths.length;i++) {
			for(int t=0;t<dimensions;t++) {
				array[t] = pieces[t][i];
			}
			segmentLengths[i] = computeCurveLength(array);
			totalLength += segmentLengths[i];
		}
	}
	
	public static class SplinePiece {
		public static final double ONE_THIRD = 1.0 / 3.0;
		public static final double HALF = 0.5;
		double cubicTerm;
		double constantTerm;
		double linearTerm;
		double quadraticTerm;
		public SplinePiece(double constant, double linear, double quadratic, double cubic) {
			this.cubicTerm = cubic;
			this.constantTerm = constant;
			this.linearTerm = linear;
			this.quadraticTerm = quadratic;
		}
		
		public double evaluate(double x) {
			// Horner form of constant + linear*x + quadratic*x^2 + cubic*x^3.
			return ((this.cubicTerm * x + this.quadraticTerm) * x + this.linearTerm) * x + this.constantTerm;
		}
		
		public double evaluateDerivative(double x) {
			return ((3.0 * cubicTerm * x + 2.0 * quadraticTerm) * x + linearTerm);
		}
	}
}
