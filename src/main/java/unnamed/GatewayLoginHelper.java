/*
 * Static helpers that run the app's gateway flows: finding the home gateway on the local network,
 * logging in to it locally and choosing the next screen. The login flows pass through
 * checkAndLogin, GatewaySearcher.checkAndRun, searchGatewayAndLogin and loginLocal, and report
 * through a ChoiceCallback. There, onCancel means the local login worked and the main screen can
 * open, while onResult means the local login page is needed. The chosen gateway's MAC reaches
 * later screens through PreferenceStore keys. Other helpers read the top running activity to tell
 * which page is showing, and one static field throttles clicks.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.home.OntBindSearchActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.ArrayList;
import java.util.List;

public final class GatewayLoginHelper {

    private static final String LOG_TAG = "GatewayLoginHelper";

    /**
     * Time of the last accepted click in milliseconds. It is static, so one throttle covers every
     * caller, and it starts at zero, so the first click always passes.
     */
    private static long lastClickTime;

    private GatewayLoginHelper() {
    }

    /**
     * Hands the search to GatewaySearcher.checkAndRun as a lambda, so nothing is searched unless
     * that method runs it.
     */
    private static void checkAndLogin(UIActivity activity, CallbackTypes.ChoiceCallback choiceCallback) {
        GatewaySearcher.getInstance().checkAndRun(activity, () -> searchGatewayAndLogin(activity, choiceCallback));
    }

    /**
     * Returns the class name of the top activity in the most recent task. When the system gives no
     * task it returns "", which matches none of the page names compared against it.
     */
    private static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (runningTaskInfo == null || runningTaskInfo.isEmpty()) {
            Logger.error(LOG_TAG, "running task is null or empty");
            return "";
        }
        return runningTaskInfo.get(0).topActivity.getClassName();
    }

    /**
     * Opens login in a new task unless the login or welcome page is already on top, so repeated
     * triggers do not stack another login screen.
     */
    public static void gotoLoginIfNeeded(Context context) {
        if (isOnLoginPage(context)) {
            return;
        }
        Navigator.openLoginNewTask(context);
    }

    public static void checkCurrentGateway(UIActivity activity, final CallbackTypes.CallbackAdapter<Boolean> callback) {
        // Reads the MAC that loginLocal saves under "mac" when a local login succeeds.
        final String mac = PreferenceStore.getString("mac");
        checkGatewayMac(activity, mac, callback);
    }

    public static void checkGatewayMac(UIActivity activity, final String mac, final CallbackTypes.CallbackAdapter<Boolean> callback) {
        GatewaySearcher.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> data) {
                // Only the first search result is compared, as an exact, case-sensitive string
                // match. A null list, a different MAC or a search error all report FALSE.
                if (data != null && data.get(0).getDeviceMac().equals(mac)) {
                    callback.handle(Boolean.TRUE);
                } else {
                    callback.handle(Boolean.FALSE);
                }
            }

            @Override
            public void exception(ActionException e) {
                callback.handle(Boolean.FALSE);
            }
        });
    }

    private static boolean isOnLoginPage(Context context) {
        // Pages are matched by fully qualified class name, so renaming or moving either activity
        // silently turns this check false.
        return "com.huawei.netopen.homenetwork.login.LoginActivity".equals(getTopActivityName(context)) ||
                "com.huawei.netopen.homenetwork.login.WelcomeActivity".equals(getTopActivityName(context));
    }

    /**
     * Allows at most one click per second.
     */
    public static boolean isClickAllowed() {
        // For example, clicks at 5000 and 5600 ms: the second is refused and lastClickTime stays
        // at 5000, so a click at 6000 passes. Refused clicks never push the window later.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public static boolean isOnDialogPage(Context context) {
        // Also matched by fully qualified class name.
        return "com.huawei.netopen.homenetwork.main.DialogActivity".equals(getTopActivityName(context));
    }

    public static void loginLocal(final UIActivity activity, final String mac, final boolean onlyPwdAuth, final CallbackTypes.ChoiceCallback choiceCallback) {
        // The waiting screen shown here is dismissed on the success, failure and exception paths
        // below.
        activity.showWaitingScreen();
        HwNetopenMobileSDK.getService(ControllerService.class).isLocalLogin(mac, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult data) {
                // On success the plugin cache is cleared, the MAC is stored under three keys that
                // other screens read, and the login type and status are set. Only then does
                // onCancel tell the caller that no local login page is needed.
                if (data != null && data.isSuccess()) {
                    PluginManager.getInstance().clearCatchedPlugin();
                    PreferenceStore.putString("mac", mac);
                    PreferenceStore.putString("last_cloud_mac", mac);
                    PreferenceStore.putString("LOCAL_ONT_MAC", mac);

                    WifiBandUtils.load5gSsidIndex(mac);
                    LoginUtil.saveLoginType(true);
                    LoginUtil.getInstance().setStatus(LoginUtil.STATUS_OFF);
                    choiceCallback.onCancel();
                } else {
                    // A failed login and an exception both ask for the login page, with
                    // deviceStatus false.
                    choiceCallback.onResult(onlyPwdAuth, false);
                }
                activity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "isLocalLogin is exception :%s", e.toString());
                activity.dismissWaitingScreen();
                choiceCallback.onResult(onlyPwdAuth, false);
            }
        });
    }

    /**
     * When the local login succeeds this opens the main screen. Otherwise it opens the local login
     * page with the auth mode and device status reported by the search.
     */
    public static void navigateAfterLogin(final UIActivity activity) {
        checkAndLogin(activity, new CallbackTypes.ChoiceCallback() {
            @Override
            public void onCancel() {
                Navigator.openMain(activity);
            }

            @Override
            public void onResult(boolean onlyPwdAuth, boolean deviceStatus) {
                Navigator.openLocalLogin(activity, onlyPwdAuth, deviceStatus);
            }
        });
    }

    /**
     * Same flow as navigateAfterLogin, but the family is saved only after a successful local
     * login, just before the main screen opens.
     */
    public static void selectFamilyAndNavigate(final UIActivity activity, final FamilyItem familyItem) {
        checkAndLogin(activity, new CallbackTypes.ChoiceCallback() {
            @Override
            public void onCancel() {
                LoginUtil.saveFamilyItem(familyItem);
                Navigator.openMain(activity);
            }

            @Override
            public void onResult(boolean onlyPwdAuth, boolean deviceStatus) {
                Navigator.openLocalLogin(activity, onlyPwdAuth, deviceStatus);
            }
        });
    }

    private static void searchGatewayAndLogin(final UIActivity activity, final CallbackTypes.ChoiceCallback choiceCallback) {
        GatewaySearcher.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> data) {
                // A null list ends the flow with no callback at all, so the caller gets neither
                // onCancel nor onResult. Only the first gateway found is used.
                if (data != null) {
                    SearchedUserGateway gateway = data.get(0);
                    boolean onlyPwdAuth = gateway.isOnlyPwdAuth();

                    // Gateway whose initial configuration is still pending skips local login
                    if ("Pending".equals(gateway.getInitConfigStatus())) {
                        // The set-up pages that follow read the gateway's MAC from here.
                        PreferenceStore.putString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                        // deviceStatus true is sent only here. A failed local login always sends
                        // false.
                        choiceCallback.onResult(onlyPwdAuth, true);
                        return;
                    }

                    loginLocal(activity, gateway.getDeviceMac(), onlyPwdAuth, choiceCallback);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "searchGateway is exception %s", e.toString());
                // An error saying the ONT does not support SSL is dropped without a toast or
                // dialog. Code -6 shows the network failure dialog, and any other code shows a
                // toast with the message that ErrorMessageUtil maps from the code.
                if ("-1".equals(e.getErrorCode()) && "This ONT not support SSL".equals(e.getErrorMessage())) {
                    return;
                }
                if (TextUtils.equals("-6", e.getErrorCode())) {
                    showLocalLoginErrorDialog(activity, null);
                } else {
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }

            }
        });
    }

    private static void showLocalLoginErrorDialog(Activity activity, AppCommonDialog.OnClickResultCallback callback) {
        // Joins four tip strings with the platform line separator into one message. The dialog has
        // only a confirm button, and callback may be null, as it is at the one call site.
        String errorMessage = activity.getString(R.string.local_login_error_tip) + System.lineSeparator() + activity.getString(R.string.local_login_error_tip1) + System.lineSeparator() + activity.getString(R.string.local_login_error_tip2) + System.lineSeparator() + activity.getString(R.string.local_login_error_tip3);
        DialogUtil.showDialogWithoutNegative(activity, activity.getString(R.string.network_fail), errorMessage, activity.getString(R.string.confirm), callback);
    }

    public static void searchGatewayAndRoute(final UIActivity activity, final boolean isReplaceOnt, final String deviceId) {
        // Off Wi-Fi no search runs, and the bind page opens without a gateway list.
        if (GpsNetworkUtil.isWifiNetwork(activity)) {
            activity.showWaitingScreen();

            HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
                @Override
                public void handle(List<SearchedUserGateway> data) {
                    // Both result paths dismiss the waiting screen before opening the bind page.
                    // An error opens it with no list.
                    activity.dismissWaitingScreen();
                    startBindSearchActivity(activity, isReplaceOnt, deviceId, data);
                    Logger.error(LOG_TAG, "searchGateway all getDeviceMac isEmpty");
                }

                @Override
                public void exception(ActionException e) {
                    activity.dismissWaitingScreen();
                    startBindSearchActivity(activity, isReplaceOnt, deviceId, null);
                    Logger.error(LOG_TAG, "searchGateway searchGateway= %s ", e.toString());
                }
            });
        } else {
            startBindSearchActivity(activity, isReplaceOnt, deviceId, null);
        }
    }

    private static void startBindSearchActivity(UIActivity activity, boolean isReplaceOnt, String deviceId, List<SearchedUserGateway> data) {
        Intent intent = new Intent(activity, OntBindSearchActivity.class);
        // The list is added only when it is non-empty. The raw cast needs the search to hand back
        // an ArrayList.
        if (data != null && !data.isEmpty()) {
            intent.putParcelableArrayListExtra("searchGatewayList", (ArrayList) data);
        } else {
            Logger.error(LOG_TAG, "searchGateway isEmpty");
        }

        // The replace flag and the device id are added only for a replacement. Otherwise neither
        // extra is set.
        if (isReplaceOnt) {
            intent.putExtra("isReplaceOnt", true);
            intent.putExtra("deviceId", deviceId);
        }
        activity.startActivity(intent);
    }

    // The forms in which the screens start these flows.

    public static void startLocalLogin(UIActivity activity) {
        navigateAfterLogin(activity);
    }

    public static void enterFamily(UIActivity activity, FamilyItem familyItem) {
        selectFamilyAndNavigate(activity, familyItem);
    }

    /**
     * Checks against the MAC saved under "mac", not one passed in.
     */
    public static void checkOntConnected(UIActivity activity, CallbackTypes.CallbackAdapter<Boolean> callback) {
        checkCurrentGateway(activity, callback);
    }

    public static void checkOntConnectedByMac(UIActivity activity, String mac,
                                              CallbackTypes.CallbackAdapter<Boolean> callback) {
        checkGatewayMac(activity, mac, callback);
    }

    public static void startAddHome(UIActivity activity, boolean isReplaceOnt, String deviceId) {
        searchGatewayAndRoute(activity, isReplaceOnt, deviceId);
    }
}
