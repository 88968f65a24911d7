/*
 * Confirms that the phone joined the configured Wi-Fi and sends the user to the next registration
 * step. init records "install_ap" as the register step and disables swipe-back; initViews hides
 * the back arrow. The SSID is shown only after GPS is enabled and the location permission is
 * granted. The next button picks its target from the application's authentication, current-user,
 * login and router-admin state.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.FamilyNetworkStatusActivity;
import com.huawei.netopen.homenetwork.login.regist.RegisterByUserNameActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;

import unnamed.AppResources;
import unnamed.GatewayLoginHelper;
import unnamed.PermissionHelper;
import unnamed.PreferenceStore;

public class OnlyConnectWifiSuccessVtActivity extends UIActivity {
    private TextView wifiNameView;

    private TextView nextButton;

    @Override
    protected void setStatusBar(int colorRes, boolean dark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources.color.gray_background_v3, false, isPlaceholderStatusBar);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activiy_only_connect_wifi_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        initListeners();
        // Written each time this screen is created, before any view work depends on it.
        PreferenceStore.putString(RestUtil.ConfigKeys.registerStepKey(), "install_ap");
        wifiNameView.setVisibility(View.GONE);
        // Code 49 returns through onActivityResult, which then asks for the location permission.
        GpsNetworkUtil.requestGpsEnable(this, 49, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                wifiNameView.setText(WifiUtil2.getSsid(OnlyConnectWifiSuccessVtActivity.this));
                wifiNameView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                wifiNameView.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        TextView title = (TextView) findViewById(AppResources.IdResources.iv_top_title);
        title.setText(AppResources.StringIds.register_wifi_connected_success);
        findViewById(AppResources.IdResources.iv_top_left).setVisibility(View.GONE);
        wifiNameView = findViewById(AppResources.IdResources.tv_wifi_name);
        nextButton = findViewById(AppResources.IdResources.tv_next);
    }

    private void initListeners() {
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * Checks in order: authenticated users go to the web password screen. Otherwise a non-empty
     * current user leads to post-login navigation when logged in, to user-name registration for a
     * router admin, or to the register-status check. With no current user, the family network
     * status screen opens. This screen is not finished on any path.
     */
    private void onNextClick(View view) {
        Intent intent;
        if (BaseApplication.getInstance().isAuthenticated()) {
            intent = new Intent(OnlyConnectWifiSuccessVtActivity.this, SetUserWebPasswordVtActivity.class);
        } else if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser())) {
            if (BaseApplication.getInstance().isLoggedIn()) {
                GatewayLoginHelper.navigateAfterLogin(this);
                // intent is never assigned on this path, so the method returns before
                // startActivity.
                return;
            }

            if (BaseApplication.getInstance().isRouterAdmin()) {
                intent = new Intent(OnlyConnectWifiSuccessVtActivity.this, RegisterByUserNameActivity.class);
            } else {
                intent = new Intent(OnlyConnectWifiSuccessVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
            }
        } else {
            intent = new Intent(OnlyConnectWifiSuccessVtActivity.this, FamilyNetworkStatusActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS prompt's code is handled; with GPS still off, the SSID stays hidden.
        if (requestCode == 49) {
            if (GpsNetworkUtil.isGpsOpen(this)) {
                requestWifiNamePermission();
            } else {
                wifiNameView.setVisibility(View.GONE);
            }
        }
    }

    private void requestWifiNamePermission() {
        PermissionHelper.getInstance().requestPermission(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                wifiNameView.setText(WifiUtil2.getSsid(OnlyConnectWifiSuccessVtActivity.this));
                wifiNameView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                wifiNameView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calls super before handing the result to PermissionHelper, which runs the matching
        // callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().handleRequestResult(requestCode, permissions, this);
    }
}
