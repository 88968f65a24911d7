/*
 * Takes the app from a connect request to the next screen by finding the user's gateway. connect
 * uses a local Wi-Fi search when the server region type is "2" and cloud mode is off, and a
 * GatewaySearcher search otherwise. The local path races the SDK's searchGateway against a
 * 3-second CountDownTimer. There, handleResult lets only the first outcome open a screen and
 * finish the activity. connectWithStatusCheck searches, shows a dialog chosen by the gateway's
 * init and platform status, and on the first choice logs in or reports a pending gateway through a
 * ChoiceCallback. The singleton's hasResultPerformed flag persists across calls, so
 * setResultHandled or setActive must clear it before another local search can report.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.OnlyConnectNoActivity;
import com.huawei.netopen.homenetwork.login.OnlyConnectNormalActivity;
import com.huawei.netopen.homenetwork.versiontwo.ConfigurationRouterVtActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

/** 只连接流程处理 */
public final class OnlyConnectManager
{
    private static final String TAG = "OnlyConnectManager";

    /** 未搜索到网关 */
    private static final int RESULT_NOT_FOUND = 2;

    /** 网关不在局域网 */
    private static final int RESULT_UNREACHABLE = 1;

    /** 搜索到网关 */
    private static final int RESULT_FOUND = 3;

    /** 倒计时时间 */
    private static final long COUNTDOWN_MILLIS = 3000L;

    /** 计时间隔时间 */
    private static final long COUNTDOWN_INTERVAL_MS = 1000L;

    /** 单例对象 */
    private static volatile OnlyConnectManager sOnlyConnectManager;

    /** 标记是否已处理过结果 */
    private boolean hasResultPerformed;

    /** 倒计时检测 */
    private CountDownTimer mCountDownTimer;

    private OnlyConnectManager()
    {

    }

    /**
     * Being synchronized on the class, this creates at most one instance even when several threads
     * call it at once.
     */
    public static synchronized OnlyConnectManager getInstance()
    {
        if (sOnlyConnectManager == null)
        {
            sOnlyConnectManager = new OnlyConnectManager();
        }
        return sOnlyConnectManager;
    }

    /**
     * 核心方法：连接设备
     *
     * @param activity
     */
    public void connect(final UIActivity activity)
    {
        // For example, region "2" with cloud mode on still goes to the cloud path, and any region
        // other than "2" always does.
        if ("2".equals(ServerRegionUtil.getServerRegionType())
            && !BaseApplication.getInstance().isCloudMode())
        {
            connectViaLocalSearch(activity);
        }
        else
        {
            connectViaCloud(activity);
        }
    }

    private void connectViaCloud(final UIActivity activity){
        GatewaySearcher.getInstance().searchGateways(activity, new Callback<List<SearchedUserGateway>>()
        {
            @Override
            public void handle(List<SearchedUserGateway> gateways)
            {
                if (gateways!=null){
                    // Only the first gateway is used. GatewaySearcher hands an empty list on as
                    // null.
                    final SearchedUserGateway gateway = gateways.get(0);
                    // The same MAC is written under three preference keys before any screen is
                    // opened or the activity finishes.
                    final String deviceMac = gateway.getDeviceMac();
                    PreferenceStore.putString("mac", deviceMac);
                    PreferenceStore.putString("last_cloud_mac", deviceMac);
                    PreferenceStore.putString("LOCAL_ONT_MAC", deviceMac);
                    WifiBandUtils.load5gSsidIndex(deviceMac);
                    // 初始化设备根据Pending判断
                    if ("Pending".equals(gateway.getInitConfigStatus()))
                    {
                        // "Pending".equals also accepts a null status without throwing; a null or
                        // any non-"Pending" status opens registration by user name instead.
                        BaseApplication.getInstance().setCurrentUser("Pending");
                        Intent intent = new Intent(activity, ConfigurationRouterVtActivity.class);
                        activity.startActivity(intent);
                    }else
                    {
                        Navigator.openRegisterByUserName(activity);
                    }
                    // The activity finishes in both found branches, but stays open with a toast
                    // when no gateway list came back.
                    activity.finish();
                }else
                {
                    ToastUtil.show(activity, AppResources3.StringIds.check_local_tip);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                // A search failure leads to the same registration screen as a non-pending gateway.
                Navigator.openRegisterByUserName(activity);
                activity.finish();
            }
        });
    }

    /**
     * 通过本地Wi-Fi搜索网关连接设备
     *
     * @param activity
     */
    private void connectViaLocalSearch(final UIActivity activity)
    {
        // Without Wi-Fi the search is skipped and unreachable is reported at once; no timer has
        // started, so none needs cancelling.
        if (!GpsNetworkUtil.isWifiNetwork(activity))
        {
            // 跳转到无法连接界面
            handleResult(activity, RESULT_UNREACHABLE, null);
        }
        else
        {
            // The timer starts before the search, so if neither handle nor exception arrives
            // within 3000 ms, onFinish reports unreachable; whichever result comes first wins
            // through hasResultPerformed.
            startCountdown(activity);
            activity.showWaitingScreen();
            IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
            userService.searchGateway(new Callback<List<SearchedUserGateway>>()
            {
                @Override
                public void handle(List<SearchedUserGateway> gateways)
                {
                    // An empty list is reported as not found here, while a list whose MACs are all
                    // blank reaches the same result after the loop.
                    if (gateways.isEmpty())
                    {
                        handleResult(activity, RESULT_NOT_FOUND, null);
                        Logger.error(TAG, "searchGateway isEmpty");
                        return;
                    }
                    // The first gateway with a non-blank MAC is used; for example, [blank, "A",
                    // "B"] stores "A" and never looks at "B".
                    for (final SearchedUserGateway gateway : gateways)
                    {
                        if (!StringUtils.isBlank(gateway.getDeviceMac()))
                        {
                            PreferenceStore.putString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                            PreferenceStore.putString("last_cloud_mac", gateway.getDeviceMac());
                            // This bundle becomes the extras of the normal login screen that
                            // handleResult opens for a found gateway.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isWiFiConnect", true);
                            bundle.putString("ontType", gateway.getModel());
                            bundle.putString("initConfigStatus;", gateway.getInitConfigStatus());
                            bundle.putString("PlatConnStatus", gateway.getPlatConnStatus());
                            // Guest mode follows the chosen gateway's multi-pack flag and is set
                            // before the result is handled.
                            BaseApplication.getInstance().setGuestMode(gateway.isMultiPack());
                            handleResult(activity, RESULT_FOUND, bundle);
                            return;
                        }
                    }
                    handleResult(activity, RESULT_NOT_FOUND, null);
                }

                @Override
                public void exception(ActionException e)
                {
                    // Search errors count as not found and lead to the same no-connection screen
                    // as unreachable.
                    handleResult(activity, RESULT_NOT_FOUND, null);
                    Logger.error(TAG, "searchGateway, %s", e.toString());
                }
            });
        }
    }

    /**
     * Does nothing while a timer already exists, so repeated calls keep the first deadline instead
     * of restarting it.
     */
    private void startCountdown(final UIActivity activity)
    {
        // 是否需要进行倒计时检测
        if (null == mCountDownTimer)
        {
            // The timer runs 3000 ms in 1000 ms ticks; onTick is empty, so only the finish has an
            // effect.
            mCountDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MS)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                }

                @Override
                public void onFinish()
                {
                    if (mCountDownTimer != null)
                    {
                        // The field is cleared before handleResult runs, so handleResult finds no
                        // timer to cancel and a later startCountdown can create a new one.
                        mCountDownTimer = null;
                    }
                    handleResult(activity, RESULT_UNREACHABLE, null);
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * Dismisses the waiting screen on every call, repeats included, but acts only on the first.
     * That call sets the flag, drops any timer, opens the screen for the result and finishes the
     * activity.
     */
    private void handleResult(final UIActivity activity, int result, final Bundle bundle)
    {
        activity.dismissWaitingScreen();
        if (!hasResultPerformed)
        {
            hasResultPerformed = true;
            if (mCountDownTimer != null)
            {
                // Cancelling here keeps a search result from being followed by the timer's
                // onFinish firing later.
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            switch (result)
            {
                // Found opens normal login with the bundle; not found and unreachable both open
                // the no-connection screen.
                case RESULT_FOUND:
                    // 搜索到网关，启用本地登录处理
                    openNormalLogin(activity, bundle);
                    break;
                case RESULT_NOT_FOUND:
                case RESULT_UNREACHABLE:
                    // 跳转到无法连接界面
                    OnlyConnectNoActivity.launch(activity);
                    break;
                default:
                    // An unknown code returns without finishing the activity, yet the flag stays
                    // set, so later results are ignored as well.
                    return;
            }
            activity.finish();
        }

    }


    private void openNormalLogin(Activity activity, Bundle bundle)
    {
        Intent intent = new Intent(activity, OnlyConnectNormalActivity.class);
        // A bundle is only built for RESULT_FOUND, which is the only result that reaches this
        // method; the other results pass null.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 设备状态判断
     *
     * @param activity 活动
     */
    public void connectWithStatusCheck(final UIActivity activity)
    {
        // Off Wi-Fi, no search starts: the waiting screen is dismissed and the message for error
        // code "-3" is shown.
        if (GpsNetworkUtil.isWifiNetwork(activity))
        {
            checkGatewayStatus(activity, new CallbackTypes.ChoiceCallback()
            {
                @Override
                public void onResult(boolean isCloudLogin, boolean isPendingUser)
                {
                    // Both outcomes dismiss the waiting screen shown in the dialog's completion
                    // step. onResult then opens local login with the cloud and pending flags, and
                    // onCancel opens the main screen.
                    activity.dismissWaitingScreen();
                    Navigator.openLocalLogin(activity, isCloudLogin, isPendingUser);
                }

                @Override
                public void onCancel()
                {
                    activity.dismissWaitingScreen();
                    Navigator.openMain(activity);
                }
            });
        }
        else
        {
            activity.dismissWaitingScreen();
            ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage("-3"));
        }
    }


    private void checkGatewayStatus(final UIActivity activity, final CallbackTypes.ChoiceCallback callback)
    {
        // Only the first gateway is examined; nothing further happens until the user picks the
        // first dialog item.
        GatewaySearcher.getInstance().searchGateways(activity,
            new CallbackTypes.CallbackAdapter<List<SearchedUserGateway>>()
        {
            @Override
            public void handle(final List<SearchedUserGateway> gateways)
            {
                if (gateways!=null){
                    final SearchedUserGateway gateway = gateways.get(0);
                    showStatusDialog(activity, gateway.getInitConfigStatus(), gateway.getPlatConnStatus(),
                            new CallbackTypes.CompletionCallback()
                            {
                                @Override
                                public void onComplete()
                                {
                                    activity.showWaitingScreen();
                                    // A pending gateway reports its password-only flag as the
                                    // cloud flag, with pending true, and skips login. Any other
                                    // gateway goes to loginLocal with its MAC, that flag and the
                                    // same callback.
                                    if ("Pending".equals(gateways.get(0).getInitConfigStatus()))
                                    {
                                        callback.onResult(gateway.isOnlyPwdAuth(), true);
                                    }
                                    else
                                    {
                                        GatewayLoginHelper.loginLocal(activity,gateway.getDeviceMac(), gateway.isOnlyPwdAuth(), callback);
                                    }
                                }
                            });
                }else{
                    // When no gateway list comes back, the waiting screen closes and a connection
                    // failure toast is shown.
                    activity.dismissWaitingScreen();
                    ToastUtil.show(activity, AppResources3.StringIds.net_conn_failed);
                    Logger.error(TAG, "searchGateway isEmpty");
                }
            }

            @Override
            public void exception(ActionException e)
            {
                activity.dismissWaitingScreen();
                ToastUtil.show(activity, AppResources3.StringIds.net_conn_failed);
            }
        });
    }


    /**
     * "Pending" shows a local-login or change-Wi-Fi choice. An empty status, or "Done" with a
     * platform status other than "Connected", shows the check choice. "Done" with "Connected"
     * reaches the third branch and its timeout dialog. Any other non-empty init status shows only
     * a failure toast and never runs the callback.
     */
    private void showStatusDialog(Activity activity, String initStatus, String platStatus,
        CallbackTypes.CompletionCallback callback)
    {
        if ("Pending".equals(initStatus))
        {
            showChoiceDialog(activity,
                AppResources3.StringIds.search_gateway_satatus_pending,
                new String[]{activity.getString(AppResources3.StringIds.search_gateway_local_login),
                    activity.getString(AppResources3.StringIds.search_gateway_change_wifi)},
                callback);
        }
        else if (TextUtils.isEmpty(initStatus) || ("Done".equals(initStatus) && !"Connected".equals(platStatus)))
        {
            showChoiceDialog(activity,
                AppResources3.StringIds.search_gateway_satatus_done_or_disconnect,
                new String[]{activity.getString(AppResources3.StringIds.search_gateway_locallogin_check),
                    activity.getString(AppResources3.StringIds.search_gateway_change_wifi)}, callback);
        }
        else if (TextUtils.isEmpty(initStatus) || "Done".equals(initStatus))
        {
            showTimeoutDialog(activity,
                new String[]{activity.getString(AppResources3.StringIds.search_gateway_locallogin_manager),
                    activity.getString(AppResources3.StringIds.search_gateway_login)},
                callback);
        }
        else
        {
            ToastUtil.show(activity, AppResources3.StringIds.net_conn_failed);
        }
    }

    private void showTimeoutDialog(Activity activity, String[] items, final CallbackTypes.CompletionCallback callback)
    {
        DialogUtil.showSingleChoiceDialog(activity,
            activity.getString(AppResources3.StringIds.search_gateway_satatus_timeout),
            items,
            new AppCommonDialog.OnChoiceClickCallback()
            {
                @Override
                public void confirm(int which)
                {
                    // Only the first item continues; choosing the second item does nothing in this
                    // method.
                    if (which == 0)
                    {
                        callback.onComplete();
                    }

                }
            });
    }


    private void showChoiceDialog(Activity activity, int message, String[] items,
        final CallbackTypes.CompletionCallback callback)
    {
        DialogUtil.showSingleChoiceDialog(activity, activity.getString(message), items,
            new AppCommonDialog.OnChoiceClickCallback()
        {
            @Override
            public void confirm(int which)
            {
                // Index 0 continues through the callback, index 1 opens Wi-Fi settings, and any
                // other index is ignored.
                if (which == 0)
                {
                    callback.onComplete();
                }
                else if (which == 1)
                {
                    Navigator.openWifiSettings(activity);
                }
            }
        });
    }

    public void setResultHandled(boolean isResultHandled)
    {
        // Passing true makes handleResult ignore later results, and false lets the next one
        // through; because the manager is a singleton, this applies to every caller.
        this.hasResultPerformed = isResultHandled;
    }

    /** A screen that no longer waits on the connect result sets this false: later results are then ignored. */
    public void setActive(boolean active)
    {
        setResultHandled(!active);
    }
}
