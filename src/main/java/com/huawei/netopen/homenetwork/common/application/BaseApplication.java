package com.huawei.netopen.homenetwork.common.application;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import java.util.List;

import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.DialogActivity;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.homenetwork.main.TrustServerNotifier;
import com.huawei.netopen.homenetwork.plugin.WifiChangeMonitor;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import unnamed.ActionCallback;
import unnamed.LocalBroadcastHelper;
import unnamed.PreferenceStore;
import unnamed.ServiceCollector;

/**
 * Process-wide application: starts the SDK, database, logging and plugins, and handles messages
 * from the shared BaseHandler.
 */
public class BaseApplication extends BaseApplicationConfig implements BaseHandler.BaseHandlerCallBack {
    /**
     * 显示对话框的类型
     */
    public static final int MSG_SHOW_DIALOG = 1;

    private static final String TAG = BaseApplication.class.getName();

    /**
     * 主线程handler
     */
    private final Handler mainHandler = new Handler();

    /**
     * 静态对象，用于在其他地方获取application对象
     */
    private static BaseApplication instance;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    private String currentUser;

    /**
     * The onboarding's gateway web-password step is still to come (the v2 set-up pages call it
     * needSetWebPassword): true until the onboarding drops it.
     */
    private boolean authenticated = true;

    /**
     * Starts true so the app counts as visible before any activity reports otherwise.
     */
    private boolean visible = true;

    /**
     * The registration check's flow flag: only the sign-up sets it (false), so it stays false.
     */
    private boolean loginFlow;

    private boolean registerFlow;

    public static BaseApplication getInstance() {
        return instance;
    }

    private void loadVersion() {
        setAppVersion(PrivacyManager.getInstance().getLocalPrivacyVersion());
    }

    private void initPlugins() {
        BackgroundTipManager.registerBackgroundTip(this);
        WifiChangeMonitor.register(this);
    }

    private void registerTrustReceiver() {
        TrustServerReceiver receiver = new TrustServerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.action.trust_server");
        filter.addAction("intent.action.untrust_server");
        LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
    }

    private void notifyTrustChanged(boolean trusted) {
        // Trust gained maps to onComplete and trust lost to onUntrusted on every open activity that
        // implements ActionCallback.
        for (Activity activity : UIActivity.getActivityList()) {
            if (activity instanceof ActionCallback) {
                ActionCallback callback = (ActionCallback) activity;
                if (trusted) {
                    callback.onComplete();
                } else {
                    callback.onUntrusted();
                }
            }
        }
    }

    /**
     * Activities and services are stopped before the process is killed, so nothing is left to be
     * restarted on its own.
     */
    public void exitApp() {
        UIActivity.finishAllActivity();
        ServiceCollector.stopAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public BaseHandler<BaseHandler.BaseHandlerCallBack> getHandler() {
        return handler;
    }

    public void initHwAuth() {
        AppInitializer.initWithHwAuth(this, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                if (AppInitializer.isMainProcess(BaseApplication.this)) {
                    PrivacyManager.getInstance().fetchCommonPrivacyAsync();
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "initWithHwAuth exception:", ex);
            }
        });
    }

    public void initDatabase() {
        AppInitializer.initDatabase(this);
    }

    public void initLogger() {
        AppInitializer.initLogger(this);
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    /**
     * The gateway's initial configuration status ("Pending"/"Done") of the onboarding; the
     * screens keep it in currentUser.
     */
    public String getGatewayConfigStatus() {
        return getCurrentUser();
    }

    public void setGatewayConfigStatus(String gatewayConfigStatus) {
        setCurrentUser(gatewayConfigStatus);
    }

    public boolean isNeedSetWebPassword() {
        return isAuthenticated();
    }

    public void setNeedSetWebPassword(boolean needSetWebPassword) {
        setAuthenticated(needSetWebPassword);
    }

    /**
     * The local privacy version that loadVersion stores as the app version.
     */
    public String getLocalVersion() {
        return getAppVersion();
    }

    /**
     * Cloud features reachable means cloud mode: the gateway is then searched through the cloud.
     */
    public void setCloudFeatureAvailable(boolean available) {
        setCloudMode(available);
    }

    public void setLoginFlow(boolean loginFlow) {
        this.loginFlow = loginFlow;
    }

    /**
     * The set-up opened straight from the local login of a pending gateway, which marks its
     * placeholder user logged in.
     */
    public boolean isDirectLoginMode() {
        return isLoggedIn();
    }

    public boolean getLoginFlag() {
        return loginFlow;
    }

    /**
     * Signing up from the login screen: whoever then sets the gateway up registers an account after it, the
     * router-admin path of the set-up screens.
     */
    public void setRegisterFlow(boolean registerFlow) {
        this.registerFlow = registerFlow;
        setRouterAdmin(registerFlow);
    }

    public boolean isRegisterByUserName() {
        return registerFlow;
    }

    public void setSilentLogin(boolean silentLogin) {
        setAutoLogin(silentLogin);
    }

    /**
     * Multi-pack gateways are kept as the guest-mode flag.
     */
    public void setMultiPack(boolean multiPack) {
        setGuestMode(multiPack);
    }

    /**
     * Whether the selected gateway is up (the flag the home page sets as it reads the gateway).
     */
    public boolean getCurrentGateway() {
        return isWifiConfigured();
    }

    /**
     * Whether the signed-in account manages the selected family (the role stored as the family is chosen).
     */
    public boolean isManagementEnabled() {
        return UserManagerType.IS_SUPER.getValue().equals(PreferenceStore.get(RestUtil.ConfigKeys.IS_USER_MANAGER_KEY));
    }

    public boolean isAppForeground() {
        return isVisible();
    }

    /**
     * The phone's own MAC, which the home page stores as the server address once it finds the
     * LAN device with the phone's IP.
     */
    public String getLocalMac() {
        return getServerAddress();
    }

    public List<LanDevice> getCachedApDevices() {
        return getLanDevices();
    }

    /**
     * Back on the login page: no user, no gateway session, no onboarding state.
     */
    public void resetSession() {
        setLoggedIn(false);
        setRouterAdmin(false);
        setGuestMode(false);
        setAuthenticated(true);
        setCurrentUser(null);
    }

    public void resetCache() {
        getLanDevices().clear();
    }

    /**
     * After another region/server was chosen the SDK is started again on it.
     */
    public void resetServerConfig() {
        setSdkInitialized(false);
        initHwAuth();
    }

    @Override
    protected void attachBaseContext(Context base) {
        BaseSharedPreferences.init(base);
        // The context is wrapped only on API 24 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            base = ScreenUtil.createLocalizedContext(base);
        }
        super.attachBaseContext(base);
    }

    /**
     * 处理回调
     */
    @Override
    public void callBack(Message msg) {
        if (msg.what == MSG_SHOW_DIALOG) {
            Intent i = new Intent(BaseApplication.this, DialogActivity.class);
            // The dialog type is read by DialogActivity.
            i.putExtra("showDialogType", DialogActivity.TYPE_LOGOUT_WIFI_CHANGE);
            startActivity(i);
        } else {
            // Any other message must carry a non-null obj, whose text is shown as a toast.
            ToastUtil.show(BaseApplication.instance, msg.obj.toString());
        }
    }

    /**
     * 配置系统字体大小 如果应用设定了根据系统字体大小显示，那么这里设置字体比例固定为1，否则界面显示根据不同手机有所差异
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the shared configuration only when the scale differs, so repeated calls add no
        // cost after the first.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public boolean isAppInBackground() {
        return AppInitializer.isAppInBackground(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.refreshConfiguration();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Trust listeners are registered before instance is set, so a broadcast at this stage must
        // not rely on getInstance().
        TrustServerNotifier.getInstance().registerCallback();
        registerTrustReceiver();
        // Set before the SDK and database start so code they call can reach the application
        // through getInstance().
        instance = this;

        // 第三方SDK初始化
        AppInitializer.initSdks(this);
        // 初始化数据库
        initDatabase();
        // 不允许 FileUriExposedException 异常
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The builder is changed after its policy was already applied.
        builder.detectFileUriExposure();
        handler = new BaseHandler<>(this);
        // 错误日志上报
        AppInitializer.initErrorReporting(getApplicationContext());

        initLogger();

        // Auth starts only after the guide has been completed; otherwise it is left to a later
        // initHwAuth call.
        if (PreferenceStore.getBoolean("isGuided")) {
            initHwAuth();
        }
        // Reads the privacy version off the main thread.
        ThreadUtils.getSingleExecutorservice().execute(() -> loadVersion());

        initPlugins();
    }

    private class TrustServerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyTrustChanged(TextUtils.equals("intent.action.trust_server", intent.getAction()));
        }
    }
}
