/*
 * Contract for a plugin component that toggles Wi-Fi optimization, fetches the latest app version
 * and shows or dismisses the update dialog. It also registers an activity pair and refreshes Wi-Fi
 * info. The default methods map pending-update wording onto these calls.
 */
package unnamed;

import android.app.Activity;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;

public interface WifiOptimizeView extends PluginComponent {
    void setOptimizeEnabled(boolean setOptimizeEnabled);

    void fetchLatestVersion(Callback<LatestAppVersionInfo> appInfo);

    boolean isUpdateAvailable();

    void showUpdateDialog(Activity activity);

    void registerActivityPair(Class<? extends Activity> clazz1, Class<? extends Activity> clazz2);

    void refreshWifiInfo();

    void dismissUpdateDialog(Activity activity);

    // The forms in which the home screen drives a pending update.

    default boolean isPending() {
        return isUpdateAvailable();
    }

    default void show(Activity activity) {
        showUpdateDialog(activity);
    }

    default void setPending(boolean pending) {
        // A pending update is recorded through the optimize-enabled flag, so setPending(true) is
        // the same call as setOptimizeEnabled(true).
        setOptimizeEnabled(pending);
    }
}
