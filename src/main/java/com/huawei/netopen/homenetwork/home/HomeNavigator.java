/*
 * Routes the user into the home screen or toward the ONT's Wi-Fi through static helpers that take
 * the calling activity. The two connectivity checks ask GatewayLoginHelper whether the ONT is
 * reachable. If it is, the login flow continues; if not, a bottom dialog offers the system Wi-Fi
 * settings. bindOntByMac first records the chosen MAC under several preference keys. Then, like
 * checkLoginAndStartHome, it checks the login state and on success stores the gateway list as JSON
 * before launching HomeActivity. Every path into HomeActivity goes through startHomeActivity,
 * which clears the login flag first.
 */
package com.huawei.netopen.homenetwork.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import unnamed.AppResources3;
import unnamed.GatewayLoginHelper;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * Navigation helpers for entering the home page and connecting to the ONT.
 */
public final class HomeNavigator {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance
     * getInstance hands out.
     */
    private static final HomeNavigator INSTANCE = new HomeNavigator();

    private static final String logTag = HomeNavigator.class.getSimpleName();

    /**
     * Request code sent with the Wi-Fi settings intent; the result returns to the calling
     * activity's onActivityResult under this value.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 1;

    private HomeNavigator() {
    }

    public static HomeNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * A true answer continues through GatewayLoginHelper.navigateAfterLogin, and a false one
     * offers to switch Wi-Fi.
     */
    public static void enterHomeIfConnected(UIActivity pActivity) {
        GatewayLoginHelper.checkOntConnected(pActivity, new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean pConnected) {
                // The Boolean is unboxed here, so a null result would throw rather than count as
                // disconnected.
                if (pConnected) {
                    GatewayLoginHelper.navigateAfterLogin(pActivity);
                } else {
                    showConnectWifiDialog(pActivity);
                }
            }
        });
    }

    /**
     * Same check as enterHomeIfConnected, but made against the MAC of the chosen family's ONT; on
     * success that family is entered.
     */
    public static void openFamilyItem(UIActivity pActivity, FamilyItem pFamilyItem) {
        GatewayLoginHelper.checkOntConnectedByMac(pActivity, pFamilyItem.getMac(), new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean pConnected) {
                if (pConnected) {
                    GatewayLoginHelper.enterFamily(pActivity, pFamilyItem);
                } else {
                    showConnectWifiDialog(pActivity);
                }
            }
        });
    }

    /**
     * The isRefresh extra is passed through for HomeActivity to read. FLAG_ACTIVITY_CLEAR_TOP
     * reuses an existing HomeActivity in the task and finishes the activities above it instead of
     * stacking a second copy.
     */
    public static void startHomeActivity(UIActivity pActivity, boolean pIsRefresh) {
        LoginUtil.setLoginFlag(false);
        Intent intent = new Intent(pActivity, HomeActivity.class);
        intent.putExtra("isRefresh", pIsRefresh);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pActivity.startActivity(intent);
    }

    private static void openWifiSettings(Activity pActivity) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // A device with no Wi-Fi settings screen throws ActivityNotFoundException. It is only
        // logged, so the tap has no visible effect.
        try {
            pActivity.startActivityForResult(intent, REQUEST_CODE_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(logTag, "ActivityNotFoundException %s", e);
        }
    }

    /**
     * Bottom-aligned, cancelable dialog whose positive button opens the system Wi-Fi settings;
     * cancelling leaves the user on the current screen.
     */
    private static void showConnectWifiDialog(UIActivity pActivity) {
        new CustomViewDialog.Builder(pActivity)
            .setTitle(AppResources3.string.connect_ont_wifi)
            .setMessage(AppResources3.string.connect_current_wifi_tips)
            .setGravity(Gravity.BOTTOM)
            .setTitleGravity(Gravity.START)
            .setPositiveText(AppResources3.string.connect_to_wifi)
            .setCancelable(true)
            .setPositiveClinkListener(() -> openWifiSettings(pActivity))
            .setCancelable(true)
            .build()
            .show();
    }

    /**
     * The MAC is written under three keys (mac, last_cloud_mac and LOCAL_ONT_MAC) before anything
     * else, so all three hold the new value even if the login check later fails. The 5G SSID index
     * for that MAC is then loaded and the login status set to 0 before the check runs.
     */
    public static void bindOntByMac(UIActivity pActivity, String pMac) {
        PreferenceStore.putString("mac", pMac);
        PreferenceStore.putString("last_cloud_mac", pMac);
        PreferenceStore.putString("LOCAL_ONT_MAC", pMac);
        WifiBandUtils.load5gSsidIndex(pMac);
        LoginUtil.getInstance().setStatus(0);
        LoginUtil.checkLoginState(logTag, new CallbackTypes.ResultListener<IsLoginedResult>() {
            @Override
            public void onSuccess(IsLoginedResult data) {
                PreferenceStore.putString("bindFamilyList", JSON.toJSONString(data.getLoginInfo().getGatewayInfoList()));
                // The family is looked up by the bound MAC, and its name and id are stored next to
                // the MAC before HomeActivity starts without refresh.
                FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(pMac);
                PreferenceStore.putString("familyName", familyBean.getFamilyName());
                PreferenceStore.putString("familyID", familyBean.getFamilyId());
                startHomeActivity(pActivity, false);
            }

            @Override
            public void onError(ActionException pException) {
                GatewayLoginHelper.gotoLoginIfNeeded(pActivity);
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(pActivity, InvalidDialogActivity.class);
                pActivity.startActivity(intent);
            }
        });
    }

    /**
     * Same login check as bindOntByMac, but the stored MAC and family are left untouched;
     * pIsRefresh is forwarded to HomeActivity.
     */
    public static void checkLoginAndStartHome(UIActivity pActivity, boolean pIsRefresh) {
        LoginUtil.checkLoginState(logTag, new CallbackTypes.ResultListener<IsLoginedResult>() {
            @Override
            public void onSuccess(IsLoginedResult data) {
                PreferenceStore.putString("bindFamilyList", JSON.toJSONString(data.getLoginInfo().getGatewayInfoList()));
                startHomeActivity(pActivity, pIsRefresh);
            }

            @Override
            public void onError(ActionException pException) {
                GatewayLoginHelper.gotoLoginIfNeeded(pActivity);
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(pActivity, InvalidDialogActivity.class);
                pActivity.startActivity(intent);
            }
        });
    }
}
