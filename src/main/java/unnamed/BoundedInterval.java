package unnamed;

import androidx.annotation.RequiresApi;

/**
 * A pair of int bounds with a flag telling whether the interval is inclusive.
 */
@RequiresApi(21)
class BoundedInterval {

    final int start;
    final int end;
    final boolean inclusive;

    /**
     * Private so callers go through inclusive() or exclusive(). No check that start is at most
     * end.
     */
    private BoundedInterval(int start, int end, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    static BoundedInterval inclusive(int from, int to) {
        return new BoundedInterval(from, to, true);
    }

    static BoundedInterval exclusive(int from, int to) {
        return new BoundedInterval(from, to, false);
    }
}
