/*
 * An application subclass that presets session state before the base context attaches. After
 * creation it hands the main and home activity classes to the plugin registered under "upgrade",
 * if that plugin exists.
 */
package com.huawei.netopen.homenetwork;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.app.BuildConfig;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.Arrays;

import unnamed.ServiceRegistry;
import unnamed.WifiOptimizeView;

public class LinkHomeApplication extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        // TextUtils.equals compares two different literals here, so the argument passed is false.
        ToastUtil.setShowDuration(TextUtils.equals("com.example.smartwifi", "com.example.wifiassistant"));
        SessionState.setServerAddress("com.example.wifiassistant");
        SessionState.setLocalLogin(false);
        SessionState.setCloudLogin(false);
        SessionState.setAccountName("system");
        SessionState.setFamilyList(Arrays.asList(BuildConfig.SUPPORTED_LOCALES));
        SessionState.setThirdPartyLogin(false);
        SessionState.setCloudServerName("853");
        SessionState.setThresholdSupported(true);
        SessionState.setNoVerifyBindOnt(false);
        SessionState.setPwdAuth(false);
        SessionState.setFromLogin(false);

        // Every session value above is set before the superclass's attach step runs.
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The cast throws ClassCastException if the registered plugin is not a WifiOptimizeView.
        WifiOptimizeView optimizeService = (WifiOptimizeView) ServiceRegistry.getInstance().getPlugin("upgrade");
        // getPlugin can return null when no plugin is registered, and registration is then
        // skipped.
        if (optimizeService != null) {
            optimizeService.registerActivityPair(MainActivity.class, HomeActivity.class);
        }
    }
}
