/*
 * niceNumber does the work; roundUp and roundToNiceValue call it unchanged.
 */
package unnamed;

/**
 * Chart axes: a value rounded up to the next "nice" number, 1, 2 or 5 times a power of ten (e.g. 37 gives 50,
 * 0.13 gives 0.2); 0 or less gives 0.
 */
public final class NiceNumbers {
    private static final double[] STEPS = {1, 2, 5, 10};

    private NiceNumbers() {
    }

    public static double niceNumber(double value) {
        if (value <= 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // power is the largest power of ten not above the value, so fraction falls in [1, 10). For
        // example, 37 gives power 10 and fraction 3.7; the first step at or above it is 5, so the
        // result is 50.
        double power = Math.pow(10, Math.floor(Math.log10(value)));
        double fraction = value / power;
        for (double step : STEPS) {
            // A small margin keeps values like 2.0000001 (from float arithmetic) on their step.
            if (fraction <= step * (1 + 1e-9)) {
                return step * power;
            }
        }
        // Reached only when log10 rounding leaves fraction just above 10 beyond the margin; the
        // result is then 10 times power.
        return STEPS[STEPS.length - 1] * power;
    }

    public static double roundUp(double value) {
        return niceNumber(value);
    }

    public static double roundToNiceValue(double value) {
        return niceNumber(value);
    }
}
