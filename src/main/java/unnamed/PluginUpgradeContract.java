/*
 * Splits the plugin upgrade check screen into a view, which only changes what is shown, and a
 * presenter, which receives the screen's start and the user's choices; each side sees the other
 * only through these interfaces.
 */
package unnamed;

import android.view.animation.RotateAnimation;

/**
 * The plugin upgrade check: what the screen shows (view) and what it asks for (presenter).
 */
public interface PluginUpgradeContract {
    /**
     * What the check screen shows as the check and the upgrade go on.
     */
    interface PluginUpgradeView {
        void showNoUpgradeLayout();

        void showNeedUpgradeLayout();

        void showUpdatingText();

        /**
         * The view runs an animation it is handed rather than building one.
         */
        void startRotateAnimation(RotateAnimation rotateAnimation);

        void hideLoadingAnimation();

        void updateProgress(int progress);

        void hideLeftButton();

        void showError(String error);

        void showWarning(String warning);

        void showNotice(String notice);

        void onUpgradeFailed();
    }

    /**
     * What the check screen asks for.
     */
    interface PluginUpgradePresenter {
        void start();

        void onCancel();

        void onRetry();

        void onConfirm();

        void onDismiss();
    }
}
