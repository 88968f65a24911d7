/*
 * Callbacks that bind a view with a state value and later unbind it.
 */
package unnamed;

import android.view.View;

public interface ViewBinder {
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_VISIBLE = 1;

    void onBind(View view, int state);

    void onUnbind(View view);
}
