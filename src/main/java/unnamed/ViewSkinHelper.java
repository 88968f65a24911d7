/*
 * Sets a fixed drawable resource as the view's background, replacing any background it had.
 */
package unnamed;

import android.view.View;

/**
 * Gives a dialog's content the app's dialog skin: the white rounded dialog background.
 */
public final class ViewSkinHelper {
    private ViewSkinHelper() {
    }

    public static void apply(View view) {
        view.setBackgroundResource(com.huawei.netopen.app.R.drawable.bg_dialog_white);
    }
}
