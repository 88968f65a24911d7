/*
 * Stateless helpers for the padded banner: dp-to-pixel conversion with the system display density,
 * and mapping padded adapter positions back to real item indices.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Helpers of the wrap-around banner: dp to pixels, and padded page positions to real ones.
 */
public final class BannerUtils {
    private BannerUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Position 0 mirrors the last real page and position realCount + 1 the first one.
     */
    public static int realPosition(int position, int realCount) {
        // With no pages every position maps to 0, which also avoids a modulo by zero.
        if (realCount <= 0) {
            return 0;
        }
        // Subtracting one drops the leading pad, and adding realCount before the second modulo
        // keeps the result non-negative; with 3 pages, position 0 gives ((-1) % 3 + 3) % 3 = 2 and
        // position 4 gives 0.
        return ((position - 1) % realCount + realCount) % realCount;
    }
}
