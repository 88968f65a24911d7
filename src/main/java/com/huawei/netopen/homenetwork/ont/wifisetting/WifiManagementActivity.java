/*
 * Builds the Wi-Fi management menu and sends each row's click to the matching settings screen.
 * findViews sets which rows are shown from the session mode, DeviceCapability and the build
 * flavor. On the Wefttr flavor, loadFeatureStatus also runs asynchronous checks that reveal the
 * sensitivity and optimize rows. onClick passes the SystemInfo received from the launching intent
 * on to the screens that take it. init runs findViews before loadFeatureStatus, because the
 * callbacks change the layouts it looks up.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.ont.guestnetwork.NetworkVisitorShowActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.WifiOptimizeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import unnamed.AppResources3;
import unnamed.DeviceCapability;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.WifiOptimizeChecker;

/**
 * wifi管理
 *
 */
public class WifiManagementActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = WifiManagementActivity.class.getSimpleName();
    /**
     * Of these rows, the sensitivity and optimize rows and their lines are made visible only in
     * loadFeatureStatus; the others are set in findViews.
     */
    private LinearLayout sensitivityLayout;
    private LinearLayout openTimerLayout;
    private LinearLayout powerLevelLayout;
    private LinearLayout qualityLayout;
    private LinearLayout wifiInfoLayout;
    private LinearLayout optimizeLayout;
    private LinearLayout customizeLayout;
    private View sensitivityLine;
    private View optimizeLine;
    /**
     * Read from the "system_info" extra and passed unchanged to the Wi-Fi info and channel
     * screens.
     */
    private SystemInfo systemInfo;
    private ImageView backButton;

    private void findViews() {
        this.backButton = (ImageView) this.findViewById(AppResources3.id.iv_top_left);
        this.wifiInfoLayout = (LinearLayout) this.findViewById(AppResources3.id.rl_wifi_info);
        this.powerLevelLayout = (LinearLayout) this.findViewById(AppResources3.id.rl_wifi_power_level);
        View powerLevelLine = this.findViewById(AppResources3.id.view_power_level_line);

        TextView textView = this.findViewById(AppResources3.id.iv_top_title);

        // In a Wi-Fi-info-only session, both the page title and the entry row are relabelled
        // wifi_info, and the power level row keeps its layout visibility.
        if (SessionState.isWifiInfoOnly()) {
            textView.setText(AppResources3.string.wifi_info);
            textView = this.findViewById(AppResources3.id.tv_wifi_setting);
            textView.setText(AppResources3.string.wifi_info);
        } else {
            // The power level row and its line are shown only when Wi-Fi power is supported and
            // the flavor is not Wefttr; otherwise both are GONE.
            this.powerLevelLayout.setVisibility(DeviceCapability.isWifiPowerSupported() && !FlavorUtil.isWefttr()
                    ? View.VISIBLE : View.GONE);
            powerLevelLine.setVisibility(DeviceCapability.isWifiPowerSupported() && !FlavorUtil.isWefttr() ? View.VISIBLE : View.GONE);
            textView.setText(AppResources3.string.wifi_management);
        }

        // INVISIBLE rather than GONE, so the unused right icon still takes its space in the top
        // bar.
        this.findViewById(AppResources3.id.iv_top_right).setVisibility(View.INVISIBLE);

        this.sensitivityLayout = (LinearLayout) this.findViewById(AppResources3.id.rl_wifi_sensitivity);
        this.sensitivityLine = this.findViewById(AppResources3.id.view_wifi_sensitivity_line);
        this.openTimerLayout = (LinearLayout) this.findViewById(AppResources3.id.rl_wifi_open_timer);
        this.qualityLayout = (LinearLayout) this.findViewById(AppResources3.id.rl_wifi_quality);
        View qualityLine = this.findViewById(AppResources3.id.view_quality_line);
        this.optimizeLayout = (LinearLayout) this.findViewById(AppResources3.id.rl_wifi_optimize);
        this.customizeLayout = (LinearLayout) this.findViewById(AppResources3.id.rl_wifi_customize);
        this.optimizeLine = this.findViewById(AppResources3.id.view_optimize_line);
        View openTimerLine = this.findViewById(AppResources3.id.view_open_timer_line);

        // The open timer row uses the same condition as power level, but is only ever made visible
        // here and is never hidden explicitly.
        if (DeviceCapability.isWifiPowerSupported() && !FlavorUtil.isWefttr()) {
            this.openTimerLayout.setVisibility(View.VISIBLE);
            openTimerLine.setVisibility(View.VISIBLE);
        }
        // The quality row is shown on every flavor except Wefttr.
        if (!FlavorUtil.isWefttr()) {
            this.qualityLayout.setVisibility(View.VISIBLE);
            qualityLine.setVisibility(View.VISIBLE);
        }

        this.customizeLayout.setVisibility(!FlavorUtil.isWefttr() ? View.VISIBLE : View.GONE);

    }

    private void loadSystemInfo() {
        this.systemInfo = this.getIntent().getParcelableExtra("system_info");
    }

    private void loadFeatureStatus() {
        // Outside the Wefttr flavor this method does nothing, so the sensitivity and optimize rows
        // keep their layout visibility.
        if (FlavorUtil.isWefttr()) {
            // The waiting screen is dismissed only by the optimize-support callback below; the
            // sensitivity query does not affect it.
            this.showWaitingScreen();
            // On local login the sensitivity row is shown without querying the gateway.
            if (LoginUtil.isLocalLogin()) {
                this.sensitivityLayout.setVisibility(View.VISIBLE);
                this.sensitivityLine.setVisibility(View.VISIBLE);
            } else {
                // The stored "mac" preference is passed to the SDK as the gateway identifier.
                String sn = PreferenceStore.getString("mac");
                HwNetopenMobileSDK.getService(IControllerService.class)
                                  .querySteeringSensitivity(sn, new Callback<SteeringSensitivity>() {
                                      @Override
                                      public void handle(SteeringSensitivity data) {
                                          sensitivityLayout.setVisibility(View.VISIBLE);
                                          sensitivityLine.setVisibility(View.VISIBLE);
                                      }

                                      @Override
                                      public void exception(ActionException e) {
                                          // A failure still shows the row unless the error code
                                          // equals "HomeGatewayService.cmdtype.invalid"; every
                                          // failure is logged.
                                          if (!"HomeGatewayService.cmdtype.invalid".equals(
                                                  e.getErrorCode())) {
                                              sensitivityLayout.setVisibility(View.VISIBLE);
                                              sensitivityLine.setVisibility(View.VISIBLE);
                                          }
                                          Logger.error(TAG, "querySteeringSensitivity failed", e);
                                      }
                                  });
            }
            WifiOptimizeChecker.queryOptimizeSupport(new CallbackTypes.CallbackAdapter<Boolean>() {
                @Override
                public void handle(Boolean data) {
                    // The optimize row and line are shown only when the check reports true; a
                    // false result leaves them as they are.
                    if (data) {
                        optimizeLayout.setVisibility(View.VISIBLE);
                        optimizeLine.setVisibility(View.VISIBLE);
                    }
                    dismissWaitingScreen();
                }
            });
        }
    }

    private void setClickListeners() {
        // Every row shares this activity as its listener, hidden ones included; onClick tells them
        // apart by view id.
        backButton.setOnClickListener(this);
        wifiInfoLayout.setOnClickListener(this);
        powerLevelLayout.setOnClickListener(this);
        openTimerLayout.setOnClickListener(this);
        qualityLayout.setOnClickListener(this);
        sensitivityLayout.setOnClickListener(this);
        optimizeLayout.setOnClickListener(this);
        customizeLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_wifi_management;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // loadSystemInfo runs synchronously inside init, so systemInfo is set before any click can
        // reach onClick.
        this.findViews();
        this.loadFeatureStatus();
        this.loadSystemInfo();
        this.setClickListeners();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources3.id.iv_top_left) {
            this.finish();
        } else if (id == AppResources3.id.rl_wifi_info) {
            // Routing order: a Wi-Fi-info-only session always opens WifiInfoNewActivity. Otherwise
            // Wefttr with add-SSID support opens WifiSettingsWeFttrActivity, and every other case
            // opens WifiSettingNewActivity.
            if (SessionState.isWifiInfoOnly()) {
                WifiInfoNewActivity.start(this, this.systemInfo);
            } else if (FlavorUtil.isWefttr() && FeatureCapability.getInstance()
                                                                 .isAddSsidSupported()) {
                WifiSettingsWeFttrActivity.start(this, this.systemInfo);
            } else {
                WifiSettingNewActivity.start(this, this.systemInfo);
            }
        } else if (id == AppResources3.id.rl_wifi_power_level) {
            WifiSignalStrengthModeActivity.launch(this);
        } else if (id == AppResources3.id.rl_wifi_open_timer) {
            WifiTimerSwitchActivity.launch(this);
        } else if (id == AppResources3.id.rl_wifi_quality) {
            SettingChannelActivity.start(this, this.systemInfo);
        } else if (id == AppResources3.id.rl_wifi_sensitivity) {
            WifiSensitivityActivity.start(this);
        } else if (id == AppResources3.id.rl_wifi_optimize) {
            WifiOptimizeActivity.start(this);
        } else if (id == AppResources3.id.rl_wifi_customize) {
            NetworkVisitorShowActivity.start(this);
        }
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // The arguments passed in are ignored; this screen always uses a gray placeholder status
        // bar with dark icons.
        super.setStatusBar(AppResources3.color.bg_gray, true, true);
    }
}
