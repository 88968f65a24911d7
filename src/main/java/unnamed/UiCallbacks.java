/*
 * Groups three callback interfaces as nested types: one for a progress dialog's start and its
 * button outcomes, one for a player's results, progress and control visibility, and one for the
 * plugin upgrade screen's display.
 */
package unnamed;

import android.view.animation.RotateAnimation;

public class UiCallbacks {

    public interface ProgressCallback {
        void start();

        void onConfirm();

        void onRetry();

        void onCancel();

        void onDismiss();
    }

    public interface PlayerCallback {

        void onResult(String result);

        void onWarning(String result);

        void onError();

        void onEnd();

        void onProgress(int progress);

        void onRotate(RotateAnimation anim);

        void onNotice(String result);

        void onShowControls();

        void onHideControls();

        void onPlay();

        void onPause();
    }

    /**
     * What the plugin upgrade screen shows as an upgrade goes on.
     */
    public interface PluginUpgradeView {
        void onShowControls();

        void onHideControls();

        void onEnd();

        void onProgress(int progress);

        void onRotate(RotateAnimation animation);

        void onPlay();

        /**
         * A class implementing both this and PlayerCallback shares one body for each method with a
         * matching signature, but needs onPause and onPausePlayback separately.
         */
        void onPausePlayback();

        void onError();

        void onNotice(String notice);

        void onWarning(String warning);

        void onResult(String result);
    }
}
