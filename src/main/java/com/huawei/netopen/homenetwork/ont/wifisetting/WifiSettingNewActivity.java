/*
 * Shows and edits the gateway's 2.4G and 5G Wi-Fi settings. init loads the last cloud MAC, binds
 * views, reads the SystemInfo extra, and starts a forced Wi-Fi load through WifiSettingManager. It
 * also checks for the 2.4G tip and looks up the gateway MAC. Each successful load stores both
 * bands and the sphy flags, then refreshView rebuilds one WiFiInfoView per band. Password, hide
 * and on/off actions from those views call the manager; on failure the switch is flipped back, and
 * on success the cached WifiInfo is patched and the views are rebuilt. currentSwitch carries the
 * tapped switch from a request to its asynchronous callback.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WiFiInfoView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

import unnamed.AppResources3;
import unnamed.DeviceTypeUtils;
import unnamed.PreferenceStore;
import unnamed.WifiSettingManager;

public class WifiSettingNewActivity extends UIActivity {
    private static final String TAG = WifiSettingNewActivity.class.getName();

    /**
     * Request codes for the password screen; onActivityResult uses them to decide which band's
     * cached SSID to update.
     */
    private static final int REQUEST_24G_SSID = 2;

    private static final int REQUEST_5G_SSID = 3;

    // Type value and SSID index of the 2.4G band
    private static final int TWO_FOUR_G_SSID_INDEX = 1;

    private LinearLayout sphySwitchLayout;

    private SwitchButton sphySwitch;

    private LinearLayout pwdSettingLayout;

    private LinearLayout wifiInfoContainer;

    private ImageView backButton;

    private WifiInfo wifiInfo5g;

    private WifiInfo wifiInfo24g;

    /**
     * MAC of the first gateway found by loadGatewayMac; it stays null until that search succeeds
     * and is passed to the password screen.
     */
    private String connectedMac;

    private boolean supportSphy;

    private boolean sphyChecked;

    private boolean dualBandEnabled;

    private SystemInfo systemInfo;

    /**
     * The switch whose change is waiting on a manager callback; the callbacks read it to choose
     * the band and to revert the switch on failure.
     */
    private SwitchButton currentSwitch;

    private LinearLayout tipLayout;

    private TextView tipText;

    /**
     * Read from preferences in init before checkWifi24GTip runs, because that method passes it to
     * the LAN device query.
     */
    private String lastCloudMac;

    /**
     * Adds the 5G view only when 5G data exists, after the 2.4G view, so 5G always appears second.
     * The sphy row is shown only when the 5G band exists and sphy is supported.
     */
    private void updateFiveGSection() {
        if (wifiInfo5g != null) {
            sphySwitchLayout.setVisibility(supportSphy ? View.VISIBLE : View.GONE);
            // Passed as canDisable: a systemInfo that reports only "2.4G" gives false, and a null
            // systemInfo gives true.
            boolean wifiAdvertisementEnabled = systemInfo == null || !TextUtils.equals("2.4G", systemInfo.getWiFiBands());
            addWifiInfoView(wifiInfo5g, WifiType.FIVE_G, wifiAdvertisementEnabled,
                    supportSphy && sphyChecked, true);
        } else {
            sphySwitchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asynchronous; the result arrives later through the callback, so connectedMac may still be
     * null if the password screen opens first.
     */
    private void loadGatewayMac() {
        Callback<List<SearchedUserGateway>> callback = new Callback<List<SearchedUserGateway>>() {

            public void handle(List<SearchedUserGateway> gateways) {
                // Only the first gateway is used. A non-empty list whose first entry is null or
                // has an empty MAC leaves connectedMac unchanged and logs nothing.
                if (gateways != null && !gateways.isEmpty() && gateways.get(0) != null
                        && !TextUtils.isEmpty(gateways.get(0).getDeviceMac())) {
                    connectedMac = gateways.get(0).getDeviceMac();
                } else if (gateways == null || gateways.isEmpty()) {
                    Logger.error(TAG, "searchGateway isEmpty");
                }
            }

            public void exception(ActionException e) {
                Logger.error(TAG, "searchGateway, %s", e.toString());
            }
        };
        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(callback);
    }

    /**
     * Rebuilds the band views from the cached fields, so each callback that changes state calls it
     * afterward instead of patching views in place.
     */
    private void refreshView() {
        if (supportSphy && sphyChecked) {
            pwdSettingLayout.setVisibility(View.VISIBLE);
            sphySwitch.setChecked(true);
        } else {
            pwdSettingLayout.setVisibility(View.GONE);
            sphySwitch.setChecked(false);
        }

        // Old views are removed first; otherwise every refresh would append a second copy of each
        // band.
        if (0 != wifiInfoContainer.getChildCount()) {
            wifiInfoContainer.removeAllViews();
        }

        // Nothing resets this flag to false, so once 5G data and sphy support have both been seen,
        // the 2.4G view keeps receiving canHide true.
        if (wifiInfo5g != null && supportSphy) {
            dualBandEnabled = true;
        }
        if (wifiInfo24g != null) {
            addWifiInfoView(wifiInfo24g, WifiType.TWO_FOUR_G, true, supportSphy && sphyChecked, dualBandEnabled);
        }
        updateFiveGSection();

        if (wifiInfo24g == null && wifiInfo5g == null) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    /**
     * forceRefresh is passed through to the manager. Every success overwrites both band fields and
     * both sphy flags before redrawing.
     */
    private void loadWifiData(boolean forceRefresh) {
        WifiSettingManager.getInstance().getWifiInfo(this, forceRefresh, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.show(WifiSettingNewActivity.this, message);
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                wifiInfo5g = wifiData.getWifiInfo5g();
                wifiInfo24g = wifiData.getWifiInfo24g();
                supportSphy = wifiData.isSupportSphy();
                sphyChecked = wifiData.isSphyCheck();
                refreshView();
            }
        });
    }

    /**
     * Sets dual-band combining on the chosen band. On success it reloads with a forced refresh so
     * the views reflect the gateway, and on failure it puts the sphy switch back to its previous
     * state.
     */
    private void enableWifiBand(WifiInfo wifiInfo, int ssidIndex, boolean enable) {
        WifiSettingManager.getInstance().setDualbandCombine(this, wifiInfo, ssidIndex, enable, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.show(WifiSettingNewActivity.this, message);
                sphySwitch.setChecked(!enable);
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                loadWifiData(true);
            }
        });
    }

    private void openPasswordSetting(WifiInfo wifiInfo, WifiType wifiType) {
        // A type whose value equals TWO_FOUR_G_SSID_INDEX (1) gets SSID index 1; any other value
        // asks WifiBandUtils for the 5G index.
        int ssidIndex = wifiType.getValue() == TWO_FOUR_G_SSID_INDEX ? TWO_FOUR_G_SSID_INDEX : WifiBandUtils.get5gSsidIndex();
        Intent intent = new Intent(this, SettingPazzwordActivity.class);
        intent.putExtra("connectedMac", connectedMac);
        intent.putExtra("ssidIndex", ssidIndex);
        intent.putExtra("wifiInfo", wifiInfo);
        intent.putExtra("isSupportSphy", supportSphy);
        intent.putExtra("sphyStatus", sphyChecked);
        // The SSID and encryption extras come from the cached field for the band, not from the
        // wifiInfo argument. If that field is null, nothing is launched.
        if (wifiType == WifiType.TWO_FOUR_G) {
            if (wifiInfo24g == null) {
                Logger.error(TAG, "setWifiAccountAndPsd:mWifiInfo24g == null");
                return;
            }
            intent.putExtra("ssid", wifiInfo24g.getSsid());
            intent.putExtra("encryptionMode", wifiInfo24g.getEncrypt().getIndex());
            startActivityForResult(intent, REQUEST_24G_SSID);
        } else {
            if (wifiInfo5g == null) {
                Logger.error(TAG, "setWifiAccountAndPsd:mWifiInfo5g == null");
                return;
            }
            intent.putExtra("ssid", wifiInfo5g.getSsid());
            intent.putExtra("encryptionMode", wifiInfo5g.getEncrypt().getIndex());
            startActivityForResult(intent, REQUEST_5G_SSID);
        }
    }

    /**
     * advertise is the inverse of the hide switch. For example, checking "hide" gives advertise
     * false, and a successful call then sets the band's advertisement flag to false.
     */
    private void toggleSsidAdvertisement(WifiInfo wifiInfo, SwitchButton switchButton, boolean advertise) {
        currentSwitch = switchButton;
        WifiType wifiType = (WifiType) switchButton.getTag();
        int ssidIndex = wifiType.getValue() == TWO_FOUR_G_SSID_INDEX ? TWO_FOUR_G_SSID_INDEX : WifiBandUtils.get5gSsidIndex();
        WifiSettingManager.getInstance().setWifiHideStatus(this, wifiInfo, ssidIndex, advertise, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.show(WifiSettingNewActivity.this, message);
                currentSwitch.setChecked(!currentSwitch.isChecked());
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                // The band is chosen from the switch's tag: TWO_FOUR_G maps to the 2.4G info, and
                // any other tag maps to the 5G info.
                WifiInfo activeWifiInfo = currentSwitch.getTag() == WifiType.TWO_FOUR_G ? wifiInfo24g : wifiInfo5g;
                activeWifiInfo.setSsidAdvertisementEnabled(!currentSwitch.isChecked());
                refreshView();
            }
        });
    }

    /**
     * Turning a band off needs confirmation, and cancelling re-checks the switch. Turning a band
     * on calls the manager at once. Both paths show the waiting screen, which the enable or
     * disable callback dismisses.
     */
    private void onBandSwitchChanged(SwitchButton switchButton, boolean checked) {
        currentSwitch = switchButton;
        WifiType wifiType = (WifiType) switchButton.getTag();
        boolean isFiveG = wifiType.getValue() != TWO_FOUR_G_SSID_INDEX;
        // Example: a TWO_FOUR_G tag (value 1) gives ssidIndex 1; otherwise the index comes from
        // WifiBandUtils.get5gSsidIndex().
        int ssidIndex = isFiveG ? WifiBandUtils.get5gSsidIndex() : TWO_FOUR_G_SSID_INDEX;
        if (!checked) {
            int messageResId = isFiveG ? AppResources3.StringIds.close_5G_wifi : AppResources3.StringIds.close_24G_wifi;
            DialogUtil.showCommonDialog(WifiSettingNewActivity.this, AppResources3.StringIds.notice, messageResId, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    switchButton.setChecked(true);
                }

                @Override
                public void confirm() {
                    disableWifi(ssidIndex);
                    showWaitingScreen();
                }
            });
        } else {
            enableWifi(ssidIndex);
            showWaitingScreen();
        }
    }

    /**
     * Needs both bands, because the dialog offers their two SSIDs as choices. If either band is
     * missing, it returns without resetting the switch or sphyChecked.
     */
    private void showSphySwitchDialog(String msg, boolean enable) {
        if (wifiInfo24g == null) {
            Logger.error(TAG, "showSphySwitchDialog:mWifiInfo24g == null");
            return;
        }
        if (wifiInfo5g == null) {
            Logger.error(TAG, "showSphySwitchDialog:mWifiInfo5g == null");
            return;
        }
        DialogUtil.showSingleChoiceDialog(WifiSettingNewActivity.this, msg,
                new String[]{wifiInfo24g.getSsid(), wifiInfo5g.getSsid()},
                new CharSequence[]{getText(AppResources3.StringIds.wifi_24g), getText(AppResources3.StringIds.wifi_5g)},
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                        // Cancelling undoes the toggle on the switch. sphyChecked was already set
                        // in onSphySwitchChanged and is reverted here as well.
                        sphyChecked = !enable;
                        sphySwitch.setChecked(!enable);
                    }

                    @Override
                    public void confirm(int which) {
                        showWaitingScreen();
                        // Choice 0 is the 2.4G SSID; any other index is treated as the 5G SSID,
                        // matching the order of the arrays above.
                        if (which == 0) {
                            enableWifiBand(wifiInfo24g, TWO_FOUR_G_SSID_INDEX, enable);
                        } else {
                            enableWifiBand(wifiInfo5g, WifiBandUtils.get5gSsidIndex(), enable);
                        }
                    }
                });
    }

    /**
     * Only a systemInfo that reports "2.4G" bands queries the LAN device list. In that case the
     * tip appears unless a qualifying device is found, and it also appears when the query fails.
     */
    private void checkWifi24GTip() {
        if (systemInfo != null && "2.4G".equals(systemInfo.getWiFiBands())) {
            if ("none".equals(systemInfo.getWiFiBands())) {
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText(getString(AppResources3.StringIds.optimize_wifi_no_wifi_set_tip));
                return;
            }
            HwNetopenMobileSDK.getService(IControllerService.class).queryLanDeviceListEx(lastCloudMac, new Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> lanDevices) {
                    // The tip is hidden as soon as an AP (or an online router-type device) is found
                    if (lanDevices != null && !lanDevices.isEmpty()) {
                        for (LanDevice device : lanDevices) {
                            // && binds tighter than ||, so any AP matches regardless of online
                            // state, while a router-type device must also be online.
                            if (device.isAp() || DeviceTypeUtils.isRouterType(device.isAp(), device.getApDeviceType()) && device.isOnline()) {
                                tipLayout.setVisibility(View.GONE);
                                return;
                            }
                        }
                    }
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText(getString(AppResources3.StringIds.optimize_wifi_24G_set_tip));
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "Failed to queryLanDeviceListEx %s", e);
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText(getString(AppResources3.StringIds.optimize_wifi_24G_set_tip));
                }
            });
        }
    }

    /**
     * Disables the SSID at index i. On success, the tapped switch's checked state is written into
     * the band's enable flag: a FIVE_G tag updates 5G, and any other tag updates 2.4G.
     */
    private void disableWifi(int i) {
        WifiSettingManager.getInstance().disableWifi(WifiSettingNewActivity.this, i, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.show(WifiSettingNewActivity.this, message);
                currentSwitch.setChecked(!currentSwitch.isChecked());
                dismissWaitingScreen();
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                WifiInfo activeWifiInfo = currentSwitch.getTag() == WifiType.FIVE_G ? wifiInfo5g : wifiInfo24g;
                activeWifiInfo.setEnable(currentSwitch.isChecked());

                dismissWaitingScreen();
                refreshView();
            }
        });
    }

    /**
     * Mirrors disableWifi, but here a TWO_FOUR_G tag updates 2.4G and any other tag updates 5G.
     */
    private void enableWifi(int i) {
        WifiSettingManager.getInstance().enableWifi(WifiSettingNewActivity.this, i, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.show(WifiSettingNewActivity.this, message);
                currentSwitch.setChecked(!currentSwitch.isChecked());
                dismissWaitingScreen();
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                WifiInfo activeWifiInfo = currentSwitch.getTag() == WifiType.TWO_FOUR_G ? wifiInfo24g : wifiInfo5g;
                activeWifiInfo.setEnable(currentSwitch.isChecked());

                dismissWaitingScreen();
                refreshView();
            }
        });
    }

    /**
     * Passes SystemInfo under "system_info", the key initSystemInfo reads back.
     */
    public static void start(Activity activity, SystemInfo systemInfo) {
        Intent starter = new Intent(activity, WifiSettingNewActivity.class);
        starter.putExtra("system_info", systemInfo);
        activity.startActivity(starter);
    }

    /**
     * Each view reports password taps, hide toggles and on/off toggles back to this activity
     * through the listener, so all network calls stay here.
     */
    private void addWifiInfoView(WifiInfo wifiInfo, WifiType wifiType, boolean canDisable, boolean twoFourGView,
                                 boolean canHide) {
        WiFiInfoView wiFiInfoView = new WiFiInfoView(this);
        wiFiInfoView.setWifiInfo(wifiInfo, wifiType, canDisable, twoFourGView, canHide);
        wiFiInfoView.setOnWifiInfoChangeListener(new WiFiInfoView.OnWifiInfoChangeListener() {
            @Override
            public void onPwdSettingClicked(WifiInfo wifiInfo, WifiType wifiType) {
                openPasswordSetting(wifiInfo, wifiType);
            }

            @Override
            public void onHideWiFiChanged(WifiInfo wifiInfo, SwitchButton switchButton, boolean hasChecked) {
                toggleSsidAdvertisement(wifiInfo, switchButton, !hasChecked);
            }

            @Override
            public void onSwitchWiFiChanged(WifiInfo wifiInfo, SwitchButton switchButton, boolean hasChecked) {
                onBandSwitchChanged(switchButton, hasChecked);
            }
        });
        wifiInfoContainer.addView(wiFiInfoView);
    }

    /**
     * Reads the extra before checkWifi24GTip runs in init, since that method depends on
     * systemInfo. The Wi-Fi load finishes later, asynchronously.
     */
    private void initSystemInfo() {
        systemInfo = getIntent().getParcelableExtra("system_info");
        loadWifiData(true);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        pwdSettingLayout.setOnClickListener(this::onPwdSettingClick);
        sphySwitch.setOnCheckedChangeListener(this::onSphySwitchChanged);
    }

    private void initViews() {
        sphySwitchLayout = findViewById(AppResources3.id.ll_sphy_switch);
        sphySwitch = findViewById(AppResources3.id.sb_sphy_switch);
        pwdSettingLayout = findViewById(AppResources3.id.ll_pwd_setting);
        wifiInfoContainer = findViewById(AppResources3.id.ll_wifi_info);
        backButton = findViewById(AppResources3.id.iv_top_left);
        tipLayout = findViewById(AppResources3.id.tip_layout);
        tipText = findViewById(AppResources3.id.wifi_tips);
        ImageView ivRight = findViewById(AppResources3.id.iv_top_right);
        ivRight.setVisibility(View.INVISIBLE);
        TextView tvTitle = findViewById(AppResources3.id.iv_top_title);
        tvTitle.setText(AppResources3.StringIds.wifi_setting);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The standalone password row always opens the 2.4G settings.
     */
    private void onPwdSettingClick(View v) {
        openPasswordSetting(wifiInfo24g, WifiType.TWO_FOUR_G);
    }

    private void onSphySwitchChanged(SwitchButton button, boolean checked) {
        // Stored before the dialog appears; a failed change only resets the switch, a cancelled one
        // also resets this value.
        sphyChecked = checked;
        showSphySwitchDialog(getString(checked ? AppResources3.StringIds.dual_frequency_enable_tip : AppResources3.StringIds.dual_frequency_disable_tip), checked);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_wifi_setting_new;
    }

    /**
     * The order matters: the MAC and views must exist before the listeners and the tip check use
     * them.
     */
    @Override
    protected void init(Bundle bundle) {
        lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        initViews();
        bindListeners();
        initSystemInfo();
        checkWifi24GTip();
        loadGatewayMac();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled. A non-empty "ssidName" replaces the SSID cached
        // for the band matching the request code, and the views are then rebuilt.
        if (resultCode == RESULT_OK && data != null) {
            String ssidName = data.getStringExtra("ssidName");
            if (requestCode == REQUEST_24G_SSID && !TextUtils.isEmpty(ssidName)) {
                wifiInfo24g.setSsid(ssidName);
            }

            if (requestCode == REQUEST_5G_SSID && !TextUtils.isEmpty(ssidName)) {
                wifiInfo5g.setSsid(ssidName);
            }
            refreshView();
        }
    }

    /**
     * Dismisses the waiting screen in case a manager callback that would have dismissed it is
     * still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingScreen();
    }
}
