/*
 * Reacts to network-change broadcasts by checking, for a locally logged-in user, whether a gateway
 * is reachable on the current local network. onReceive starts detection, which searches for
 * gateways and checks the first one with a MAC. Every path, including SDK errors, ends in
 * onDetectionDone. That method reads the two flag fields to either record the login type or ask
 * the application handler to show a dialog. The SDK callbacks arrive after onReceive has returned.
 */
package com.huawei.netopen.homenetwork.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class NetworkDetectReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkDetectReceiver.class.getName();

    /**
     * Set true only when the checked gateway reports that no gateway login is needed; cleared at
     * each detection start.
     */
    private boolean localNetworkFound;

    /**
     * Cleared at each detection start; onDetectionDone reads it together with isLocalLogin.
     */
    private boolean wasLoggedOut;

    private void checkLocalNetwork(final String deviceMac) {
        HwNetopenMobileSDK.getService(ControllerService.class)
            .judgeLocalNetwork(deviceMac, new Callback<LocalNetworkInfo>() {
                @Override
                public void exception(ActionException e) {
                    // A failed check ends detection with localNetworkFound still false.
                    onDetectionDone();
                }

                @Override
                public void handle(LocalNetworkInfo data) {
                    // Only the NO status counts as being on the gateway's local network; the MAC
                    // is then stored under "mac" and its 5 GHz SSID index loaded before finishing.
                    if (data.getLoginGatewayStatus() == LocalNetworkInfo.NeedLoginGateway.NO) {
                        PreferenceStore.putString("mac", deviceMac);
                        WifiBandUtils.load5gSsidIndex(deviceMac);
                        localNetworkFound = true;
                    }
                    onDetectionDone();
                }
            });
    }

    private void onDetectionDone() {
        // Outcomes are checked in order: local gateway found, then the logged-out case, then the
        // dialog.
        if (localNetworkFound) {
            LoginUtil.saveLoginType(true);
            return;
        }

        if (wasLoggedOut && !LoginUtil.isLocalLogin()) {
            LoginUtil.saveLoginType(false);
            return;
        }

        // MSG_SHOW_DIALOG goes to the application handler unless the login screen is already showing.
        if (!Navigator.isLoginActivity(UIActivity.getLastActivity())) {
            BaseApplication.getInstance()
                .getHandler()
                .sendEmptyMessage(BaseApplication.MSG_SHOW_DIALOG);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only types 1 and 2 trigger detection, type 1 also logging the Wi-Fi info when available;
        // any other type is ignored.
        switch (GpsNetworkUtil.getNetworkType(context)) {
            case 1:
                // Wi-Fi
                WifiInfo wifiInfo = NetworkUtils.getWifiInfo(context);
                if (wifiInfo != null) {
                    Logger.info(TAG, "wifi is changed, getWifiInfo wifiInfo: %s", wifiInfo.toString());
                }
                startDetection();
                return;
            case 2:
                startDetection();
                return;
            default:
                return;
        }
    }

    private void searchGateways() {
        HwNetopenMobileSDK.getService(IUserService.class)
            .searchGateway(new Callback<List<SearchedUserGateway>>() {
                @Override
                public void exception(ActionException e) {
                    // A failed search also finishes detection, so the dialog may be requested.
                    onDetectionDone();
                }

                @Override
                public void handle(List<SearchedUserGateway> data) {
                    // Only the first gateway with a non-empty MAC is checked; an empty list or one
                    // without MACs goes straight to onDetectionDone.
                    for (SearchedUserGateway gw : data) {
                        if (!StringUtils.isEmpty(gw.getDeviceMac())) {
                            checkLocalNetwork(gw.getDeviceMac());
                            return;
                        }
                    }
                    onDetectionDone();
                }
            });
    }

    private void startDetection() {
        // Flags are cleared before any callback so results from an earlier broadcast do not carry
        // over; the search runs only away from the login screen and when local login is set.
        wasLoggedOut = false;
        localNetworkFound = false;
        if (!Navigator.isLoginActivity(UIActivity.getLastActivity()) && LoginUtil.isLocalLogin()) {
            searchGateways();
        }
    }
}
