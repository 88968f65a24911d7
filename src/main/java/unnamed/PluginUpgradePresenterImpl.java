/*
 * Runs the plugin upgrade screen: it asks whether an upgrade is needed for the current gateway MAC
 * and picks a path from the answer. That path may be a network-permission dialog, the upgrade with
 * progress, or a direct exit. Every ending path goes through onDismiss, which refreshes the plugin
 * list, opens either the theme plugin or the home screen, and finishes the activity. After a
 * successful upgrade, system info is fetched and stored before the exit. The upgrade service and
 * MAC are set in checkUpgrade, so start must run before any upgrade step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.login.upgrade.CheckUpgradeActivity;
import com.huawei.netopen.homenetwork.setting.FeedbackActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;

import unnamed.PluginUpgradeContract.PluginUpgradePresenter;
import unnamed.PluginUpgradeContract.PluginUpgradeView;
import unnamed.R.AnimRes;
import unnamed.R.StringIds;

public class PluginUpgradePresenterImpl implements PluginUpgradePresenter {
    private static final String TAG = "PluginUpgradePresenterImpl";

    /**
     * Error code that, like NO_POLICY_MESSAGE, is treated as "no matching upgrade policy".
     */
    private static final String NO_POLICY_ERROR_CODE = "274";

    private static final String NO_POLICY_MESSAGE = "No matched upgrade policy";

    private static final int MODE_ONE = 1;

    private static final int MODE_TWO = 1;

    private final Context context;

    private final PluginUpgradeView view;

    private ISmarthomeEngineService upgradeService;

    private IControllerService controllerService;

    /**
     * Taken from the "mac" preference, or from "last_cloud_mac" when that is empty. It is used for
     * the upgrade check, the upgrade itself and the later system-info fetch.
     */
    private String macAddress;

    public PluginUpgradePresenterImpl(Context context, PluginUpgradeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onCancel() {
        view.hideLeftButton();
    }

    /**
     * Opens the feedback screen with the FromPluginUpgrade extra set to false.
     */
    @Override
    public void onRetry() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("FromPluginUpgrade", false);
        context.startActivity(intent);

    }
    @Override
    public void onConfirm() {
        Navigator.openLoginNewTask(context);
    }

    /**
     * Common exit for every path. The context must be a CheckUpgradeActivity, because the cast
     * below throws otherwise.
     */
    @Override
    public void onDismiss() {
        view.hideLoadingAnimation();
        // The plugin list is refreshed before the theme is looked up, so a theme that was just
        // installed can be found.
        PluginManager.getInstance()
                .refreshPluginList();
        AppMeta theme = getThemeApp();
        Activity activity = (CheckUpgradeActivity) context;

        // Without a "Theme" app, the home screen is brought to the front with single-top and
        // clear-top flags, instead of starting a new copy on top of it.
        if(theme==null){
            Intent intent = Navigator.getHomeIntent(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            openPluginPage(theme);
        }

        // The activity finishes on both branches, after the next screen has been started.
        activity.finish();
    }

    @Override
    public void start() {
        view.showNoUpgradeLayout();
        checkUpgrade();
    }

    /**
     * Resolves the MAC, preferring "mac" and falling back to "last_cloud_mac", then checks for an
     * upgrade. The result decides between the network check and an immediate exit.
     */
    private void checkUpgrade() {
        upgradeService = HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);
        macAddress = PreferenceStore.getString("mac");

        if (TextUtils.isEmpty(macAddress)) {
            macAddress = PreferenceStore.getString("last_cloud_mac");
        }

        upgradeService.isNeededUpgrade(macAddress, new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "isNeededUpgrade:ActionException code : %s | ActionException message: %s",
                        e.getErrorCode(), e.getErrorMessage());
                // A null animation is passed to the rotation on every error path before the error
                // code is checked.
                view.startRotateAnimation(null);
                // Codes "020" and "-6" exit quietly. Any other code either shows the no-policy
                // message or shows the upgrade layout with a failure notice.
                if (!"020".equals(e.getErrorCode()) && !"-6".equals(e.getErrorCode())) {
                    // A match on either the code or the message counts, so "274" with any message
                    // exits after the no-policy notice.
                    if (NO_POLICY_ERROR_CODE.equals(e.getErrorCode()) || NO_POLICY_MESSAGE.equals(e.getErrorMessage())) {
                        Logger.error(TAG, "--------->%s", NO_POLICY_MESSAGE);
                        onNoMatchedPolicy();
                        onDismiss();
                    } else {
                        view.showNeedUpgradeLayout();
                        onUpgradeFailed();
                    }
                } else {
                    onDismiss();
                }
            }

            @Override
            public void handle(ISmarthomeEngineService.UpgradeType upgradeType) {
                view.showNeedUpgradeLayout();
                // Only the UPGRADE type leads to the download. Any other type exits, although the
                // upgrade layout has already been shown.
                if(upgradeType==ISmarthomeEngineService.UpgradeType.UPGRADE){
                    checkNetworkAndUpgrade();
                } else {
                    onDismiss();
                }
            }
        });
    }

    /**
     * Picks the download path from the network type and the two remembered permission flags.
     */
    private void checkNetworkAndUpgrade() {
        // Mobile data without saved permission asks the user first.
        if(GpsNetworkUtil.isMobileNetwork(context)&& !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")){
            showMobileDownloadDialog();
        } else if(GpsNetworkUtil.isMobileNetwork(context)||PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")){
        startUpgrade();
        } else {
            showWifiDownloadDialog();
        }
    }
    private void showWifiDownloadDialog() {
        // Nothing is shown once the hosting activity is finishing or destroyed. A context that is
        // not a UIActivity skips this check.
        if(context instanceof UIActivity){
            UIActivity activity = (UIActivity) context;
            Logger.debug(TAG, "shoConfimDialog:isFinishing=%s, isDestroyed=", activity.isFinishing(), activity.isDestroyed());
            if(activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        DialogUtil.showAppUpdateDialog(context, context.getString(StringIds.upgrade_tip),
                context.getString(StringIds.version_update_tip), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                        onDismiss();
                    }

                    @Override
                    public void confirm(int choice) {
                        // Choice 0 upgrades once, choice 1 upgrades and remembers WiFi permission,
                        // and any other choice exits.
                        if (choice == 0){
                            startUpgrade();
                        } else if (choice == 1) {
                            startUpgrade();
                            PreferenceStore.putBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD",true);
                        } else {
                            onDismiss();
                        }
                    }
                });
    }

    /**
     * Same choices as the WiFi dialog, except that choice 1 remembers mobile-data permission.
     */
    private void showMobileDownloadDialog(){
        DialogUtil.showAppUpdateDialog(context, context.getString(StringIds.upgrade_tip),
                context.getString(StringIds.down_load_plugin_mobile_tips), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                        onDismiss();
                    }

                    @Override
                    public void confirm(int choice) {
                        if (choice == 0){
                            startUpgrade();
                        } else if (choice == 1) {
                            startUpgrade();
                            PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD",true);
                        } else {
                            onDismiss();
                        }
                    }
                });

    }
    /**
     * Resets the progress to 0, shows a spinning animation, and starts the upgrade. Progress
     * callbacks can arrive many times before a final success or failure.
     */
    private void startUpgrade() {
        view.hideLoadingAnimation();
        view.showUpdatingText();
        view.updateProgress(0);
        RotateAnimation rotateAnimation = createRotateAnimation();
        view.startRotateAnimation(rotateAnimation);
        upgradeService.upgrade(macAddress, new Callback<PluginUpgradeProgressInfo>() {
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "upgrade", e);
                onUpgradeFailed();
                // Only this error code adds a toast with its own message, on top of the general
                // failure toast.
                if ("30000118".equals(e.getErrorCode())) {
                    ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }

            }
            @Override
            public void handle(PluginUpgradeProgressInfo info) {
                Logger.info(TAG, "getUpgradeType: %s, getUpgradeStatus: %s, getCurrentName: %s,"
                                + "getCurrent: ,getTotal: %s", info.getUpgradeType(),
                        info.getUpgradeStatus(), info.getCurrentName(), info.getCurrent(), info.getTotal());
                PluginUpgradeProgressInfo.UpgradeStatus upgradeStatus = info.getUpgradeStatus();
                if(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED==upgradeStatus){
                    onUpgradeSuccess();
                } else if(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING==upgradeStatus){
                    // Processing updates with a total of 0 are ignored here, which also prevents a
                    // division by zero in onUpgradeProgress.
                    if(info.getTotal()!=0){
                        onUpgradeProgress(info);
                    }
                } else if(PluginUpgradeProgressInfo.UpgradeStatus.FAILED==upgradeStatus){
                    onUpgradeFailed();
                }
            }
        });
    }
    /**
     * Loads the clockwise animation with a linear speed and a repeat count of Integer.MAX_VALUE,
     * so it keeps turning until it is replaced.
     */
    private RotateAnimation createRotateAnimation(){
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(context, AnimRes.clockwise);
        if(animation==null){
            // The fallback rotates from 0 to 0 degrees, so it does not move visibly.
            animation = new RotateAnimation(0.0f, 0.0f);
        }
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Integer.MAX_VALUE);
        return animation;
    }
    /**
     * Shows the failure text together with a no-matching-policy toast.
     */
    private void onNoMatchedPolicy() {
        view.hideLoadingAnimation();
        view.showError(context.getString(StringIds.plugin_update_fail));
        ToastUtil.show(context, StringIds.no_matched_upgrade_policy);
    }

    /**
     * Shows the failure text together with a network-error toast.
     */
    private void onUpgradeFailed() {
        view.hideLoadingAnimation();
        view.showError(context.getString(StringIds.plugin_update_fail));
        ToastUtil.show(context, StringIds.networkerror);
    }
    /**
     * Shows an "installing (current/total)" notice and a percentage. Gateway upgrades that have
     * reached the last item show the initializing text instead.
     */
    private void onUpgradeProgress(PluginUpgradeProgressInfo info) {
        int total = info.getTotal();
        if(total==0){
            Logger.error(TAG, "upgradeProcessing error, total is zero");
            return;
        }
        int curProgress = info.getCurrent();
        int progress;
        String pluginName = String.valueOf(curProgress) + '/' + total;
        String message = context.getString(PluginUpgradeProgressInfo.UpgradeType.GATEWAY == info.getUpgradeType()
                ? StringIds.ont_pluing_installing : StringIds.upgrading_phone_plugin) + '(' + pluginName + ')';
        // For example, current 4 of total 4 on a GATEWAY upgrade replaces the "(4/4)" notice with
        // the initializing message.
        if(total==curProgress && info.getUpgradeType()==PluginUpgradeProgressInfo.UpgradeType.GATEWAY){
            message = context.getString(StringIds.plugin_is_initializing);
        }
        // Integer math truncates the result. For example, 1 of 3 gives 100/3 = 33.
        progress = curProgress*100/total;
        view.showNotice(message);
        view.updateProgress(progress);
    }
    /**
     * Looks up the installed app named "Theme", which onDismiss opens in place of the home screen
     * when it is present.
     */
    private static AppMeta getThemeApp() {
        IDeviceMetaService iDeviceMetaService =  HwNetopenMobileSDK.getService(DeviceMetaService.class);
        return iDeviceMetaService.getApp("Theme");
    }

    /**
     * Shows a success warning, then gets the controller service that fetchSystemInfo needs before
     * it runs.
     */
    private void onUpgradeSuccess() {
        view.showWarning(context.getString(StringIds.plugin_upgrade_success));
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        fetchSystemInfo();
    }
    /**
     * Either outcome ends in onDismiss. On success, the system info and its product class are
     * saved for the current MAC first.
     */
    private void fetchSystemInfo() {
        controllerService.getSystemInfo(macAddress, new Callback<SystemInfo>() {
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getSystemInfo", e);
                onDismiss();
            }

            @Override
            public void handle(SystemInfo systemInfo) {
                SystemInfoHolder.getInstance().setSystemInfo(systemInfo);
                DeviceCapability.saveProductClass(macAddress, systemInfo.getProductClass());
                onDismiss();
            }
        });
    }
    private void openPluginPage(AppMeta plugin) {
        Intent intent = new Intent(context, PluginEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", "file://" + UrlUtils.encodePath(plugin.getEntry()));
        bundle.putString("entry", plugin.getEntry());
        bundle.putString("title", plugin.getTitle());
        bundle.putString("name", plugin.getName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
