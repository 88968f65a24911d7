/*
 * Callbacks for an insets pass: the window's safe insets, the insets for each view from the
 * margins or padding captured for it, and a call after any change.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the safe insets of the window and the insets a bound view should take, and hears when
 * a pass changed any view.
 */
public interface InsetsResolver {
    Rect getSafeInsets();

    /** The insets for view, given the margins or padding captured when it was bound. */
    Rect getResolvedInsets(View view, Rect captured);

    void onInsetsChanged();
}
