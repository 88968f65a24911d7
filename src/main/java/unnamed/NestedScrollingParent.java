/*
 * Declares the callbacks a parent view implements to take part in a child's scrolling and
 * flinging, from deciding whether to join through to the stop, plus a query for the current
 * nested-scroll axes.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Callbacks of a parent view that takes part in nested scrolling.
 */
public interface NestedScrollingParent {

	void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes);

	boolean onStartNestedScroll(@NonNull View child, @NonNull View target,
								int axes);

	void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
						int dxUnconsumed, int dyUnconsumed);

	/**
	 * consumed is passed as an array so the implementer can write values into it that the caller
	 * reads after the call returns.
	 */
	void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed);

	boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY);

	boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
						  boolean consumed);

	void onStopNestedScroll(@NonNull View target);

	int getNestedScrollAxes();
}
